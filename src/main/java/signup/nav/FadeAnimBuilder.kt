/*
 * Sets every navigation animation on a builder to a fade, so forward and back transitions look the
 * same.
 */
package signup.nav

import androidx.navigation.AnimBuilder
import com.dalmefen.R

object FadeAnimBuilder : Function1<AnimBuilder, Unit> {
    override fun invoke(builder: AnimBuilder) {
        builder.apply {
            enter = R.anim.fade_in
            exit = R.anim.fade_out
            popEnter = R.anim.fade_in
            popExit = R.anim.fade_out

        }
    }
}
