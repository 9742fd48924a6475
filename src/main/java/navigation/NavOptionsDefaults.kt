package navigation

import signup.nav.SlideNavOptions

/**
 * Nav options that screens reuse by name.
 */
object NavOptionsDefaults {
    val signUp = SlideNavOptions
}
