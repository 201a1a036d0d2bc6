/*
 * Builds argument-free NavDirections for the options screen's four actions, each holding only an
 * R.id action id. ActionOnlyNavDirections carries no argument Bundle, so any action here that
 * gains graph arguments needs another NavDirections type.
 */
package tools

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dev.renlalin.androidtvremote.R

/**
 * The actions from the options screen (options_fragment_nav) in the navigation graph.
 */
class OptionsFragmentDirections {
    companion object {
        fun actionOptionsToNavOptions(): NavDirections = ActionOnlyNavDirections(R.id.action_options_to_nav_options)

        fun actionOptionsToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_options_to_home)

        fun actionOptionsToDevices(): NavDirections = ActionOnlyNavDirections(R.id.action_options_to_devices)

        fun actionOptionsToSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_options_to_settings)
    }
}
