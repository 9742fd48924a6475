/*
 * Enters from the bottom and pops out to the top; the screen beneath stays idle.
 */
package app.signin

import androidx.navigation.AnimBuilder
import com.dalmefen.R

internal val SlideAnimationOptions: AnimBuilder.() -> Unit = {
    enter = R.anim.from_bottom
    exit = R.anim.idle
    popEnter = R.anim.idle
    popExit = R.anim.to_top
}
