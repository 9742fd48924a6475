/*
 * A function object that ignores the old state. It returns a fresh Loaded state with an empty
 * username, no error, no marketing opt-in, and the given method and token.
 */
package com.dalmefen.feature.login.screen.setusername

import form.TextField

private class UsernameStateFactory(
    val method: String,
    val accessToken: String,
) : Function1<SetUsernameState, SetUsernameState> {
    override fun invoke(
        oldState: SetUsernameState,
    ): SetUsernameState = SetUsernameState.Loaded(
        userName = TextField("", null),
        userNameError = null,
        method = method,
        marketingOptIn = false,
        accessToken = accessToken,
    )
}
