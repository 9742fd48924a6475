/*
 * Applies the fade animations of FadeNavAnimBuilder to a NavOptionsBuilder.
 */
package account

import androidx.navigation.NavOptionsBuilder

object FadeNavOptionsBuilder : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.anim(FadeNavAnimBuilder)
    }

}
