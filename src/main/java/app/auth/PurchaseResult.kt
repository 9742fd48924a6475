/*
 * Outcomes of a purchase attempt: success with sku, quantity and token, failure with a code, or
 * one of three states with no data.
 */
package app.auth

sealed class PurchaseResult {
    class PurchaseSuccess(
        val sku: String,
        val quantity: Int,
        val purchaseToken: String
    ) : PurchaseResult()

    class PurchaseFailure(val code: Int) : PurchaseResult()

    object PurchasePending : PurchaseResult()
    object PurchaseCancelled : PurchaseResult()
    object PurchaseIdle : PurchaseResult()
}
