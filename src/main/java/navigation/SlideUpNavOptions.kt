/*
 * Navigation options applying SlideUpAnimBuilder's four animations to a navigation action.
 */
package navigation

import androidx.navigation.NavOptionsBuilder

val SlideUpNavOptions: NavOptionsBuilder.() -> Unit = {
    anim(SlideUpAnimBuilder)
}
