/*
 * Base fragment that turns touches on d-pad and media views into command strings sent through
 * SharedViewModel. Both TouchHoldListeners map the view id through actionLabelForId. A tap passes
 * the view and label to onCommandSubmitted, and each hold repeat calls sendCommand with the label.
 * The two handlers differ only in the second one's TouchHoldConfig with pollingRate 50.
 */
package app.ui.appactions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.touch.TouchHoldCallback
import app.touch.TouchHoldConfig
import app.touch.TouchHoldListener
import app.ui.actions.SharedViewModel
import dev.renlalin.androidtvremote.R

abstract class AppActionsFragment : Fragment() {

    /**
     * activityViewModels scopes this to the host activity, so sibling fragments share the same
     * SharedViewModel.
     */
    val viewModel: SharedViewModel by activityViewModels()

    val clickHandler = TouchHoldListener(object : TouchHoldCallback{
        override fun onClick(v: View) {
            actionLabelForId(v.id)?.let { viewModel.onCommandSubmitted(v, it) }
        }

        override fun onHoldRepeat(v: View?, holdDuration: Long) {
            // When v is null, the id is null, the label lookup yields null, and nothing is sent.
            actionLabelForId(v?.id)?.let { viewModel.sendCommand(it) }
        }
    })

    val debouncedClickHandler = TouchHoldListener(
        object : TouchHoldCallback {

            override fun onClick(v: View) {
                actionLabelForId(v.id)?.let { viewModel.onCommandSubmitted(v, it) }
            }

            override fun onHoldRepeat(v: View?, holdDuration: Long) {
                actionLabelForId(v?.id)?.let { viewModel.sendCommand(it) }
            }
        },
        TouchHoldConfig(pollingRate = 50)
    )

    /**
     * Translate a view id into the command string that should be sent for it.
     */
    private fun actionLabelForId(id: Int?): String? = when (id) {
        R.id.up -> getString(R.string.action_up)
        R.id.down -> getString(R.string.action_down)
        R.id.left -> getString(R.string.action_left)
        R.id.right -> getString(R.string.action_right)
        R.id.rewind -> getString(R.string.action_rewind)
        R.id.forward -> getString(R.string.action_forward)
        R.id.startdpad -> getString(R.string.action_start)
        // getString needs the fragment attached to a context. Unlisted ids fall through to null,
        // so the handlers ignore those views.
        R.id.enter -> getString(R.string.action_enter)
        else -> null
    }
}
