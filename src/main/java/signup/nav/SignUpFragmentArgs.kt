/*
 * Holds the sign-up screen's navigation argument and rebuilds it from a Bundle.
 */
package signup.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpFragmentArgs(val isUpgrade: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
            val __isUpgrade : Boolean
            // A missing isUpgrade key gives false, matching the constructor default.
            if (bundle.containsKey("isUpgrade")) {
                __isUpgrade = bundle.getBoolean("isUpgrade")
            } else {
                __isUpgrade = false
            }
            return SignUpFragmentArgs(__isUpgrade)
        }
    }

}
