package com.dalmefen.feature.login.screen.setusername

import form.TextField

private class UsernameStateFactory(
    val username: String,
    val password: String,
) : Function1<SetUsernameState, SetUsernameState> {
    /**
     * oldState is ignored: the result is always a fresh Loaded state with an empty name and opt-in
     * off.
     */
    override fun invoke(
        oldState: SetUsernameState,
    ): SetUsernameState = SetUsernameState.Loaded(
        userName = TextField("", null),
        userNameError = null,
        method = username,
        marketingOptIn = false,
        accessToken = password,
    )
}
