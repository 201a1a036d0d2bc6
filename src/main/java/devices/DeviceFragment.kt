package devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.actions.SharedViewModel

/**
 * The devices screen: it scans for TVs each time it opens (add device, rescan) and lists those the
 * scan found when there are several; a tap chooses one.
 */
class DeviceFragment : Fragment() {
    private val viewModel: SharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).apply {
            setOnItemClickListener { _, _, position, _ -> viewModel.selectVoiceDevice(position) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.scanDevices()
        viewModel.voiceDeviceChoices().observe(viewLifecycleOwner) { devices ->
            (view as ListView).adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, devices.map { it.name() })
        }
    }
}
