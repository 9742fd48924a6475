/*
 * Holds the navigation directions from the welcome screen to set-username, sign-up and sign-in.
 * The two data classes build a new Bundle each time arguments is read. Sign-in carries no
 * arguments, so it uses ActionOnlyNavDirections. The companion factories return all three as
 * NavDirections.
 */
package com.dalmefen.feature.login.screen.welcome

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalmefen.R

class WelcomeFragmentDirections {
    data class ActionWelcomeToSetUsername(val method: String, val accessToken: String) : NavDirections {
        override val actionId: Int = R.id.action_welcome_to_setUsername

        override val arguments: Bundle
            get() = Bundle().apply {
                // These key strings are the only link to the receiving screen and must stay in
                // step with the names it reads.
                putString("method", method)
                putString("accessToken", accessToken)
            }
    }
    data class ActionWelcomeToSignup(val isUpgrade: Boolean=false) : NavDirections {
        override val actionId: Int = R.id.action_welcome_to_signup

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isUpgrade", isUpgrade)
            }
    }

    companion object {
        fun actionWelcomeToSetUsername(method: String, accessToken: String): NavDirections =
            ActionWelcomeToSetUsername(method, accessToken)

        /**
         * isUpgrade defaults to false here and in the class, so calling with no argument puts
         * false in the bundle.
         */
        fun actionWelcomeToSignup(isUpgrade: Boolean = false): NavDirections = ActionWelcomeToSignup(isUpgrade)

        fun actionWelcomeToSignin(): NavDirections = ActionOnlyNavDirections(R.id.action_welcome_to_signin)
    }
}
