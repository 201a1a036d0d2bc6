/*
 * Builds the navigation actions for the settings screen. Each function wraps one action id from
 * the navigation graph in an ActionOnlyNavDirections, which carries no arguments. Callers hand the
 * result to a NavController, as SettingsFragment does with actionToFourth for its details row.
 * Each id resolves only against an action declared in the graph.
 */
package dev.renlalin.androidtvremote.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dev.renlalin.androidtvremote.R

class SettingsFragmentDirections {
    companion object {
        fun actionToFirst(): NavDirections = ActionOnlyNavDirections(R.id.action_to_first)

        fun actionToSecond(): NavDirections = ActionOnlyNavDirections(R.id.action_to_second)

        fun actionToThird(): NavDirections = ActionOnlyNavDirections(R.id.action_to_third)

        fun actionToFourth(): NavDirections = ActionOnlyNavDirections(R.id.action_to_fourth)

        fun actionToFifth(): NavDirections = ActionOnlyNavDirections(R.id.action_to_fifth)

        fun actionSettingsToOptions(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_options)

        fun actionSettingsToMore(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_more)

        fun actionSettingsToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_home)

        fun actionSettingsToDevices(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_devices)
    }
}
