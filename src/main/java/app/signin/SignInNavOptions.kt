/*
 * Navigation option block applying the shared slide animations from SlideAnimationOptions.
 */
package app.signin

import androidx.navigation.NavOptionsBuilder

internal val SignInNavOptions: NavOptionsBuilder.() -> Unit = {
    anim(SlideAnimationOptions)
}
