package app.welcome

import androidx.navigation.AnimBuilder
import com.dalmefen.R

/** Fade animations for enter, exit, pop enter and pop exit. */
val FadeAnimations: AnimBuilder.() -> Unit = {
    enter = R.anim.fade_in
    exit = R.anim.fade_out
    popEnter = R.anim.fade_in
    popExit = R.anim.fade_out
}
