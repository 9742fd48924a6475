/*
 * Sends a purchase receipt to the purchase repository for verification and reports only whether it
 * passed: Verified on success, or Error carrying the failure result unchanged.
 */
package app.usecase

import app.auth.PurchaseRepository
import app.auth.Result
import app.auth.Result.ErrorResult
import app.auth.Result.HttpErrorResult
import app.auth.Result.InternetErrorResult
import app.auth.Result.SuccessResult
import app.auth.Result.UnknownErrorResult
import app.models.VerifyReceiptModel

class VerifyPurchaseUseCase(private val repository: PurchaseRepository) {
    sealed class VerifyPurchaseResult {
        object Verified : VerifyPurchaseResult()
        data class Error(val outputError: Result<Unit>) : VerifyPurchaseResult()
    }

    suspend fun execute(verifyReceiptModel: VerifyReceiptModel) : VerifyPurchaseResult {
        val result = repository.verifyReceipt(verifyReceiptModel)
        // Any success payload is discarded, so Verified carries no data; the four failure kinds
        // are kept distinct inside Error for the caller to inspect.
        return when(result) {
            is ErrorResult,
            is HttpErrorResult,
            is InternetErrorResult,
            is UnknownErrorResult -> VerifyPurchaseResult.Error(result)
            is SuccessResult<*> -> VerifyPurchaseResult.Verified
        }
    }
}
