package app.welcome

import androidx.navigation.NavOptionsBuilder

/** Navigation options using the fade animations. */
val NavOptionsLambda: NavOptionsBuilder.() -> Unit = {
    anim(FadeAnimationLambda)
}
