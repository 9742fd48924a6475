/*
 * Runs sign-up in two repository calls: it validates the request first, then signs up only if
 * validation passed. validate turns the repository's per-field report into Valid, Invalid or
 * ValidationResultError. execute maps those to a validation error, a plain error or the outcome of
 * signUp. Repository failures are carried through unchanged inside the error classes.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.SignUpModel
import app.models.SignUpResponseModel
import app.models.SignUpValidationResponseModel

class SignUpUseCase(
    private val repository: AuthRepository
) {

    suspend fun execute(request: SignUpModel): SignUpResult {

        // Order matters: signUp is called only on Valid, so an invalid or failed validation never
        // reaches the repository's sign-up.
        return when(val validationResult = validate(request)) {
            is ValidationResult.Invalid -> SignUpResult.SignUpValidationError(validationResult.signUpResponseModel)
            is ValidationResult.ValidationResultError -> SignUpResult.SignUpError(validationResult.outputError)
            is ValidationResult.Valid -> signUp(request)
        }
    }

    suspend fun validate(request: SignUpModel): ValidationResult {

        return when(val result = repository.validate(request)) {
            is Result.SuccessResult -> {

                with(result.data) {
                    // All three fields must be valid. For example, a valid login and email with an
                    // invalid password gives Invalid, which carries the full report so callers can
                    // see which field failed.
                    if (login.valid && email.valid && password.valid) {
                        ValidationResult.Valid(result.data)
                    } else {
                        ValidationResult.Invalid(result.data)
                    }
                }
            }
            else -> ValidationResult.ValidationResultError(result)
        }
    }

    suspend fun signUp(request: SignUpModel): SignUpResult {

        return when(val result = repository.signUp(request)) {

            is Result.SuccessResult -> SignUpResult.SignUpSuccess(result.data)

            else -> SignUpResult.SignUpError(result)
        }
    }

    sealed class SignUpResult {
        data class SignUpSuccess(
            val signUpResponseModel: SignUpResponseModel
        ): SignUpResult() {
            override fun toString() = "Success(signUpResponseModel=$signUpResponseModel)"
        }

        data class SignUpError(
            val outputError: Result<Any>
        ): SignUpResult() {
            override fun toString() = "Error(outputError=$outputError)"
        }

        /**
         * Carries the repository's per-field report when the validation call succeeded but some
         * field was rejected.
         */
        data class SignUpValidationError(
            val validationResult: SignUpValidationResponseModel
        ): SignUpResult() {
            override fun toString() = "ValidationError(validationResult=$validationResult)"
        }
    }

    sealed class ValidationResult {
        data class Valid(
            val signUpResponseModel: SignUpValidationResponseModel
        ): ValidationResult()

        data class Invalid(
            val signUpResponseModel: SignUpValidationResponseModel
        ): ValidationResult()

        data class ValidationResultError(
            val outputError: Result<SignUpValidationResponseModel>
        ): ValidationResult() {
            override fun toString() = "Error(outputError=$outputError)"
        }
    }
}
