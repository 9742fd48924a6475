/*
 * Maps the repository's guest login outcome for a device id into a LoginAsGuestResult, so callers
 * can branch on it without handling Result directly.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.GuestUserModel

class LoginAsGuestUseCase(
    private val repository: AuthRepository,
) {

    sealed class LoginAsGuestResult {
        data class Success(val guestUserModel: GuestUserModel) : LoginAsGuestResult()
        data class Error(
            val outputError: Result<GuestUserModel>
        ) : LoginAsGuestResult()
        object NotLoggedIn : LoginAsGuestResult()
    }

    suspend fun execute(deviceId: String): LoginAsGuestResult {
        val result = repository.loginAsGuest(deviceId)
        // A success with null data becomes NotLoggedIn rather than Success, and each error variant
        // is kept whole inside Error so its original details stay readable.
        return when (result) {
            is Result.SuccessResult -> result.data?.let { user ->
                LoginAsGuestResult.Success(guestUserModel = user)
            } ?: LoginAsGuestResult.NotLoggedIn
            is Result.ErrorResult,
            is Result.InternetErrorResult,
            is Result.HttpErrorResult,
            is Result.UnknownErrorResult -> LoginAsGuestResult.Error(result)
        }
    }
}
