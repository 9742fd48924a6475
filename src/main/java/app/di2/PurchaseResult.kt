/*
 * Final states of a purchase: bought with its token, a billing error code, cancelled, pending or
 * offline.
 */
package app.di2

sealed class PurchaseResult {
    /**
     * price is a plain constructor parameter, not a property, so it is not kept.
     */
    class Purchased(
        val sku: String,
        price: Float,
        val quantity: Int,
        val purchaseToken: String
    ) :
        PurchaseResult()

    class Error(val code: Int) : PurchaseResult()
    object Cancelled : PurchaseResult()
    object Pending : PurchaseResult()
    object NoNetwork : PurchaseResult()
}
