package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.GoogleSignUpModel
import app.models.SignUpGoogleResponseModel

class SignUpGoogleUseCase(private val repository: AuthRepository) {
    /**
     * Success maps to SignedUp with the whole response model. Every failure becomes Error,
     * keeping the typed result for callers to inspect.
     */
    suspend fun execute(model: GoogleSignUpModel): SignUpGoogleResult =
            when (val result = repository.signUpGoogle(model)) {
                is Result.SuccessResult -> SignUpGoogleResult.SignedUp(result.data)
                is Result.ErrorResult,
                is Result.HttpErrorResult,
                is Result.InternetErrorResult,
                is Result.UnknownErrorResult -> SignUpGoogleResult.Error(outputError = result)
            }

    /**
     * Error carries Result<SignUpGoogleResponseModel> rather than Result<Any>.
     */
    sealed class SignUpGoogleResult {
        data class SignedUp(val signUpResponseModel: SignUpGoogleResponseModel) : SignUpGoogleResult()
        data class Error(val outputError: Result<SignUpGoogleResponseModel>) : SignUpGoogleResult()
    }

}
