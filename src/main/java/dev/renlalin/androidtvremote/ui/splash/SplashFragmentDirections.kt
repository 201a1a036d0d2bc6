/*
 * Supplies the two argument-free actions that SplashFragment chooses between, leading to main or
 * to login.
 */
package dev.renlalin.androidtvremote.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dev.renlalin.androidtvremote.R

class SplashFragmentDirections {

    companion object {

        fun actionToMain(): NavDirections = ActionOnlyNavDirections(R.id.action_to_main)

        fun actionToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_to_login)

    }

}
