package lobby.viewmodel.jobs

import androidx.navigation.NavOptionsBuilder
import navigation.SlideUpAnimBuilder

/**
 * Nav options for opening the game screen from the lobby.
 */
class GameScreenNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.anim(SlideUpAnimBuilder)
    }
}
