/*
 * Deletes an account through the repository and turns the repository outcome into a smaller
 * result. A success becomes a stateless singleton, and any of the four failure variants becomes a
 * single Error that carries the original Result unchanged.
 */
package app.usecase

import app.auth.AccountRepository
import app.auth.Result

class DeleteUserAccountUseCase(
    private val accountRepository: AccountRepository
) {
    sealed class DeleteUserAccountResult {
        data class Error(val outputError: Result<Unit>) : DeleteUserAccountResult()
        object DeleteUserAccountSuccess : DeleteUserAccountResult()
    }

    suspend fun execute(accountId: String): DeleteUserAccountResult {
        // The when has no else branch, so every Result variant must be listed here or the code
        // stops compiling.
        return when (val result = accountRepository.deleteAccount(accountId)) {
            is Result.SuccessResult -> DeleteUserAccountResult.DeleteUserAccountSuccess
            is Result.ErrorResult, is Result.HttpErrorResult, is Result.InternetErrorResult,
            is Result.UnknownErrorResult -> DeleteUserAccountResult.Error(outputError = result)
        }
    }
}
