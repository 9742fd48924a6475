/*
 * New screens slide in from the end and popped screens slide out to the start, while the other
 * screen stays idle.
 */
package signup.nav

import androidx.navigation.AnimBuilder
import com.dalmefen.R

object SlideAnimBuilder : Function1<AnimBuilder, Unit> {
    override fun invoke(builder: AnimBuilder) {
        builder.apply {
            enter = R.anim.from_end
            exit = R.anim.idle
            popEnter = R.anim.idle
            popExit = R.anim.to_start

        }
    }
}
