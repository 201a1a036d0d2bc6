/*
 * Builds argument-free NavDirections for the home screen's six actions, each wrapping only one
 * generated R.id action id. A result goes to NavController.navigate or to
 * NavigationHelper.navigateSafely, which navigates only when the current destination declares that
 * id.
 */
package home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dev.renlalin.androidtvremote.R

/**
 * The actions from the home screen (home_fragment_nav) in the navigation graph.
 */
class HomeFragmentDirections {
    /**
     * Companion functions, so callers need no instance.
     */
    companion object {
        fun actionHomeToAddDevice(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_add_device)

        fun actionHomeToRescan(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_rescan)

        fun actionHomeToOptions(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_options)

        fun actionHomeToMore(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_more)

        fun actionHomeToSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_settings)

        fun actionHomeToHelp(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_help)
    }
}
