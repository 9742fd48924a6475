/*
 * Enter uses from_bottom, pop exit uses to_top, and the other two use idle.
 */
package navigation

import androidx.navigation.AnimBuilder
import com.dalmefen.R

val SlideUpAnimBuilder: AnimBuilder.() -> Unit = {
    enter = R.anim.from_bottom
    exit = R.anim.idle
    popEnter = R.anim.idle
    popExit = R.anim.to_top
}
