/*
 * Carries the login method and access token to the set-username screen, read back from a
 * navigation Bundle.
 */
package app.login.setusername

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The set-username destination's arguments, as navigation_login.xml declares them.
 */
data class SetUsernameFragmentArgs(val method: String, val accessToken: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetUsernameFragmentArgs {
            bundle.classLoader = SetUsernameFragmentArgs::class.java.classLoader
            // requireNotNull throws IllegalArgumentException with this message when the key is
            // absent or holds null, so both arguments are mandatory.
            val method = requireNotNull(bundle.getString("method")) { "Argument \"method\" is missing" }
            val accessToken = requireNotNull(bundle.getString("accessToken")) { "Argument \"accessToken\" is missing" }
            return SetUsernameFragmentArgs(method, accessToken)
        }
    }
}
