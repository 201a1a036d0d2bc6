/*
 * Provides the devices screen's navigation actions. Each method wraps an action id with no
 * arguments, ready to pass to a NavController.
 */
package devices

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dev.renlalin.androidtvremote.R

/**
 * The actions from the devices screen (devices_fragment_nav) in the navigation graph.
 */
class DeviceFragmentDirections {
    /**
     * From Java, these methods are reached through DeviceFragmentDirections.Companion.
     */
    companion object {
        fun actionDevicesToAddDevice(): NavDirections = ActionOnlyNavDirections(R.id.action_devices_to_add_device)

        fun actionDevicesToRescan(): NavDirections = ActionOnlyNavDirections(R.id.action_devices_to_rescan)

        fun actionDevicesToOptions(): NavDirections = ActionOnlyNavDirections(R.id.action_devices_to_options)

        fun actionDevicesToMore(): NavDirections = ActionOnlyNavDirections(R.id.action_devices_to_more)

        fun actionDevicesToSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_devices_to_settings)

        fun actionDevicesToHelp(): NavDirections = ActionOnlyNavDirections(R.id.action_devices_to_help)
    }
}
