/*
 * Sets fade-in and fade-out animations for forward navigation and for back-stack pops on a
 * Navigation AnimBuilder.
 */
package account

import androidx.navigation.AnimBuilder
import com.dalmefen.R

internal object FadeNavAnimBuilder : (AnimBuilder) -> Unit {

    override fun invoke(animBuilder: AnimBuilder) {
        animBuilder.run {
            enter = R.anim.fade_in
            exit = R.anim.fade_out
            popEnter = R.anim.fade_in
            popExit = R.anim.fade_out
        }
    }

}
