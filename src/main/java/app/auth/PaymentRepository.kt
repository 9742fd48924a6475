/*
 * Turns the purchase SDK's product and purchase results into this package's ProductsResult and
 * PurchaseResult types, so callers never handle SDK types. The activity given at construction is
 * passed to every purchase call, which ties the repository to that activity.
 */
package app.auth

import android.app.Activity
import app.di2.PurchaseSdk

class PaymentRepository(
    private val activity: Activity,
    private val purchaseSdk: PurchaseSdk
) {

    suspend fun getProducts(productIds: String?): ProductsResult {
        // Each SDK product keeps only its sku and price, and a failure keeps only its integer
        // code.
        return when (val result = purchaseSdk.getProducts(productIds)) {
            is app.di2.ProductsResult.Success -> ProductsResult.ProductsSuccess(
                products = result.products.map { product ->
                    InAppProductModel(
                        sku = product.sku,
                        price = product.price
                    )
                }
            )

            is app.di2.ProductsResult.Failure -> ProductsResult.ProductsFailure(code = result.code)
        }
    }

    suspend fun purchaseProduct(
        sku: String,
        oldSku: String,
        userId: String
    ): PurchaseResult {
        // userId is passed before oldSku, the reverse of this method's own parameter order, so
        // swapping them here would put each value in the other's slot.
        return when (val result = purchaseSdk.purchase(activity, sku, userId, oldSku)) {
            is app.di2.PurchaseResult.Purchased -> PurchaseResult.PurchaseSuccess(
                sku = result.sku,
                quantity = result.quantity,
                purchaseToken = result.purchaseToken
            )

            is app.di2.PurchaseResult.Error -> PurchaseResult.PurchaseFailure(code = result.code)

            app.di2.PurchaseResult.NoNetwork -> PurchaseResult.PurchaseCancelled

            app.di2.PurchaseResult.Pending -> PurchaseResult.PurchasePending

            app.di2.PurchaseResult.Cancelled -> PurchaseResult.PurchaseIdle
        }
    }


}
