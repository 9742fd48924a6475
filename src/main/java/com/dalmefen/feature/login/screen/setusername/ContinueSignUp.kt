/*
 * Checks that the username is not empty before sign-up. A valid name launches signUp with the
 * method, token and marketing choice held in the Loaded form state. An empty name puts an error
 * message into the state and hides the progress indicator.
 */
package com.dalmefen.feature.login.screen.setusername

import androidx.lifecycle.viewModelScope
import app.core.StringSource
import com.dalmefen.R
import validation.Validator
import validation.NotEmptyRule
import kotlinx.coroutines.launch

internal suspend fun SetUsernameViewModel.continueSignUp(formState: SetUsernameState.Loaded) {
    val validationResult = Validator.validate(
        formState.userName.value to NotEmptyRule("USERNAME_NOT_EMPTY_ERROR_TAG"),
    )

    if (validationResult == Validator.ValidationResult.Valid) {
        // requireNotNull throws IllegalArgumentException if the Loaded state has no method or
        // token. signUp runs in viewModelScope, so this function returns without waiting for it.
        val authMethod = requireNotNull(formState.method)
        val accessToken = requireNotNull(formState.accessToken)
        val marketingOptIn = formState.marketingOptIn

        viewModelScope.launch {
            signUp(authMethod, accessToken, marketingOptIn)
        }
    } else if (validationResult is Validator.ValidationResult.Invalid) {
        // Stays null if no error has the username tag, and the reduce below then clears any
        // earlier field error.
        var nameErrorMessage: StringSource? = null

        validationResult.errors.forEach { error ->
            if (error.tag == "USERNAME_NOT_EMPTY_ERROR_TAG") {
                nameErrorMessage = StringSource.Resource(R.string.signup_error_empty_field)
            }
        }

        val state = currentState
        if (state is SetUsernameState.Loaded) {
            reduce { state.copy(userNameError = nameErrorMessage) }
        }

        dispatchEvent(SetUsernameSideEffect.HideProgress)
    }
}
