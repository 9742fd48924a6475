package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.FacebookSignUpModel
import app.models.SignUpFacebookResponseModel

class SignUpFacebookUseCase(private val repository: AuthRepository) {
    /**
     * Success maps to SignedUp with the whole response model. Every failure becomes Error,
     * keeping the typed result for callers to inspect.
     */
    suspend fun execute(model: FacebookSignUpModel): SignUpFacebookResult =
            when (val result = repository.signUpFacebook(model)) {
                is Result.SuccessResult -> SignUpFacebookResult.SignedUp(result.data)
                is Result.ErrorResult,
                is Result.HttpErrorResult,
                is Result.InternetErrorResult,
                is Result.UnknownErrorResult -> SignUpFacebookResult.Error(outputError = result)
            }

    /**
     * Error carries Result<SignUpFacebookResponseModel> rather than Result<Any>.
     */
    sealed class SignUpFacebookResult {
        data class SignedUp(val signUpResponseModel: SignUpFacebookResponseModel) : SignUpFacebookResult()
        data class Error(val outputError: Result<SignUpFacebookResponseModel>) : SignUpFacebookResult()
    }

}
