package app.welcome

import com.dalmefen.feature.login.screen.welcome.WelcomeViewModel
import com.dalmefen.feature.login.screen.welcome.WelcomeViewState
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentWelcomeBinding

/**
 * Base class for the Welcome screen.
 */
abstract class WelcomeScreenBase : ScreenState<WelcomeViewState, FragmentWelcomeBinding, WelcomeViewModel>()
