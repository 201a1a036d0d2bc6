/*
 * Builds argument-free NavDirections for the more screen's four actions, each carrying only an
 * R.id action id. NavController.navigate throws if the current destination lacks that action,
 * while NavigationHelper.navigateSafely skips it instead.
 */
package tools

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dev.renlalin.androidtvremote.R

/**
 * The actions from the more screen (more_fragment_nav) in the navigation graph.
 */
class MoreFragmentDirections {
    companion object {
        fun actionMoreToAppSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_more_to_app_settings)

        fun actionMoreToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_more_to_home)

        fun actionMoreToDevices(): NavDirections = ActionOnlyNavDirections(R.id.action_more_to_devices)

        fun actionMoreToSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_more_to_settings)
    }
}
