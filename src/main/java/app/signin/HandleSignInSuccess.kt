/*
 * Saves a successful email authentication to the view model's session, passing on its access and
 * user models.
 */
package app.signin

import app.di2.AuthState
import app.usecase.AuthenticateUseCase
import com.dalmefen.feature.login.screen.signin.SignInViewModel

internal suspend fun SignInViewModel.handleSignInSuccess(result: AuthenticateUseCase.AuthResult.Success) {
    session.login(
        accessModel = result.accessModel,
        userModel = result.userModel,
        method = AuthState.LoginMethod.EMAIL
    )
}
