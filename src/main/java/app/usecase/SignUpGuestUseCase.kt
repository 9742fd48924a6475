/*
 * Turns the repository's guest sign-up Result into a two-case SignUpResult: success unwraps the
 * response data, and each failure kind is wrapped unchanged inside Error.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.GuestSignUpModel
import app.models.SignUpGuestResponseModel

class SignUpGuestUseCase(private val repository: AuthRepository) {

    suspend fun execute(input: GuestSignUpModel): SignUpResult {
        // Each failure subtype is listed explicitly and there is no else branch, so this when
        // expression must cover every Result subtype to compile.
        return when (val outputResult = repository.signUpGuest(input)) {
            is Result.SuccessResult -> SignUpResult.SignedUpGuest(outputResult.data)
            is Result.InternetErrorResult,
            is Result.HttpErrorResult,
            is Result.ErrorResult,
            is Result.UnknownErrorResult -> SignUpResult.Error(outputResult)
        }
    }

    sealed class SignUpResult {
        data class Error(val outputError: Result<SignUpGuestResponseModel>) : SignUpResult()
        data class SignedUpGuest(val signUpResponseModel: SignUpGuestResponseModel) : SignUpResult()
    }
}
