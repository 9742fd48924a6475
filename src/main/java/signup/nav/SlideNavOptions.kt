/*
 * Applies the slide animations to navigation options, so it can be passed as a navOptions builder.
 */
package signup.nav

import androidx.navigation.NavOptionsBuilder

object SlideNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder : NavOptionsBuilder) {
        builder.anim(SlideAnimBuilder)
    }
}
