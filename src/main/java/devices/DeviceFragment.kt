/*
 * Builds a device list in code: a ListView over a centred empty-state text. Each time the view is
 * created it starts a scan on the activity-scoped SharedViewModel and observes the device choices.
 * Each update installs a new adapter of device names, and a tap passes the row position back to
 * the view model.
 */
package devices

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.actions.SharedViewModel
import dev.renlalin.androidtvremote.R

/**
 * The devices screen: it scans for TVs each time it opens (add device, rescan) and lists those the
 * scan found when there are several; a tap chooses one.
 */
class DeviceFragment : Fragment() {
    /**
     * Shared with the activity, so the chosen device is visible to its other screens.
     */
    private val viewModel: SharedViewModel by activityViewModels()

    private lateinit var list: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val empty = TextView(inflater.context).apply {
            setText(R.string.devices_empty)
            gravity = Gravity.CENTER
        }
        list = ListView(inflater.context).apply {
            // The position indexes the latest choices list, because the adapter is built from that
            // list in the same order.
            setOnItemClickListener { _, _, position, _ -> viewModel.selectVoiceDevice(position) }
            // The ListView shows this text while it has no adapter or no rows.
            emptyView = empty
        }
        return FrameLayout(inflater.context).apply {
            addView(list)
            addView(empty)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The scan runs again whenever the view is recreated, such as on returning from the back
        // stack.
        viewModel.scanDevices()
        // The view lifecycle stops updates once the view is destroyed.
        viewModel.voiceDeviceChoices().observe(viewLifecycleOwner) { devices ->
            list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, devices.map { it.name() })
        }
    }
}
