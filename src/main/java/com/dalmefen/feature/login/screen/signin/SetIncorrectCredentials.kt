package com.dalmefen.feature.login.screen.signin

import com.dalmefen.R
import app.core.StringSource

/**
 * Builds the result from the captured state and ignores the current one. Both fields get the same
 * incorrect-credentials message.
 */
internal class SetIncorrectCredentials(val state: SignInState.Loaded) : Function1<SignInState, SignInState> {
  override fun invoke(current: SignInState): SignInState = SignInState.Loaded(
      userName = state.userName,
      password = state.password,
      userNameError = StringSource.Resource(R.string.signin_incorrect_credentials),
      passwordError = StringSource.Resource(R.string.signin_incorrect_credentials),
  )
}
