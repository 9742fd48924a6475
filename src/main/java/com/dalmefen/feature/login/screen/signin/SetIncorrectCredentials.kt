package com.dalmefen.feature.login.screen.signin

import com.dalmefen.R
import app.core.StringSource

/**
 * Builds the result from the captured state and ignores p1. Both fields get the same
 * incorrect-credentials message.
 */
internal class SetIncorrectCredentials(val state: SignInState.Loaded) : Function1<SignInState, SignInState> {
  override fun invoke(p1: SignInState): SignInState = SignInState.Loaded(
      userName = state.userName,
      password = state.password,
      userNameError = StringSource.Resource(R.string.signin_incorrect_credentials),
      passwordError = StringSource.Resource(R.string.signin_incorrect_credentials),
  )
}
