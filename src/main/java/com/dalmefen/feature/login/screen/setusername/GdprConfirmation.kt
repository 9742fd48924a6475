/*
 * Saves the marketing consent answer into a Loaded state, then calls beginGdprFlow; other states
 * do nothing.
 */
package com.dalmefen.feature.login.screen.setusername

internal suspend fun SetUsernameViewModel.gdprConfirmation(consentGiven: Boolean) {
    val state = currentState
    if (state is SetUsernameState.Loaded) {
        reduce { state.copy(marketingOptIn = consentGiven) }

        beginGdprFlow()
    }
}
