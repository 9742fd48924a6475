package dashboard

import androidx.navigation.NavOptionsBuilder
import navigation.SlideUpAnimBuilder

/**
 * Nav options for opening get chips from the dashboard.
 */
val GetChipsNavOptions: NavOptionsBuilder.() -> Unit = {
    anim(SlideUpAnimBuilder)
}
