package app.login.setusername

import androidx.viewbinding.ViewBinding
import com.dalmefen.library.arch.ScreenState

/**
 * Fixes ScreenState's type arguments for the set-username screen.
 */
abstract class SetUsernameScreenBase<Binding : ViewBinding, ViewModel, ViewState> : ScreenState<ViewState, Binding, ViewModel>()
