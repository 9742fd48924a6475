/*
 * Screen state for the set-username step: either Loading, or Loaded with the username field, an
 * optional error, the marketing opt-in and the social login data.
 */
package com.dalmefen.feature.login.screen.setusername

import app.core.StringSource
import form.TextField

internal sealed class SetUsernameState {
    data class Loaded(
        val userName: TextField,
        val userNameError: StringSource?,
        val method: String?,
        val marketingOptIn: Boolean,
        val accessToken: String?
    ) : SetUsernameState()

    object Loading : SetUsernameState()
}
