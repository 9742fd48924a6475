/*
 * Binds ScreenState to the sign-in state, its generated view binding and the sign-in view model,
 * for subclasses to extend.
 */
package app.signin

import com.dalmefen.databinding.FragmentSigninBinding
import com.dalmefen.feature.login.screen.signin.SignInState
import com.dalmefen.feature.login.screen.signin.SignInViewModel
import com.dalmefen.library.arch.ScreenState

abstract class SignInScreenBase : ScreenState<SignInState, FragmentSigninBinding, SignInViewModel>()
