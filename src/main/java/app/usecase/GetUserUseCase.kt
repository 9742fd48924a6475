/*
 * Loads the current user from the auth repository and returns it together with the access data the
 * caller already holds, or returns the failure result unchanged.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.auth.Result.ErrorResult
import app.auth.Result.HttpErrorResult
import app.auth.Result.InternetErrorResult
import app.auth.Result.SuccessResult
import app.auth.Result.UnknownErrorResult
import app.models.AccessDataModel
import app.models.UserModel

class GetUserUseCase(private val repository: AuthRepository) {
    sealed class GetUserResult {
        data class Success(val accessModel: AccessDataModel?, val userModel: UserModel) : GetUserResult()
        data class Error(val outputError: Result<UserModel>) : GetUserResult()
    }

    /**
     * accessModel is never sent to the repository; it is only echoed back inside Success so the
     * caller receives both values in one object.
     */
    suspend fun execute(accessModel: AccessDataModel) : GetUserResult {
        val user = repository.getUser()
        // SuccessResult<*> matches any payload type, so the cast to UserModel throws
        // ClassCastException if the repository returns something else.
        return when(user) {
            is ErrorResult,
            is HttpErrorResult,
            is InternetErrorResult,
            is UnknownErrorResult -> GetUserResult.Error(user)
            is SuccessResult<*> -> GetUserResult.Success(accessModel, user.data as UserModel)
        }
    }
}
