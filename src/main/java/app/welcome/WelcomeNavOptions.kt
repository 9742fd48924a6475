package app.welcome

import androidx.navigation.NavOptionsBuilder

/** Navigation options using the fade animations. */
val WelcomeNavOptions: NavOptionsBuilder.() -> Unit = {
    anim(FadeAnimations)
}
