package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates by an action only when the current destination has it, so a second tap while a
 * navigation is already done does not throw.
 */
object NavigationHelper {
    fun navigateSafely(navController: NavController, directions: NavDirections) {
        if (navController.currentDestination?.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }

    fun navigate(navController: NavController, directions: NavDirections) = navigateSafely(navController, directions)
}
