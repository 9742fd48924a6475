/*
 * Fixes the ScreenState type parameters for the sign-up screen: its view state, view binding and
 * view model.
 */
package signup.nav

import com.dalmefen.feature.login.screen.signup.SignUpViewModel
import com.dalmefen.feature.login.screen.signup.SignUpViewState
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentSignupBinding

abstract class SignUpScreenBase: ScreenState<SignUpViewState, FragmentSignupBinding, SignUpViewModel>()
