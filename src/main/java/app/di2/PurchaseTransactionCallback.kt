/*
 * Success handler for a RevenueCat purchase that turns the transaction into a Purchased result,
 * reading the chip count and price from the product id.
 */
package app.di2

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PurchaseTransactionCallback(
    private val product: StoreProduct,
    private val continuation: CancellableContinuation<PurchaseResult>
): Function2<StoreTransaction?, CustomerInfo, Unit> {
    override fun invoke(
        p1: StoreTransaction?,
        p2: CustomerInfo
    ) {
        if (p1 != null) {
            // Product ids have the form "<chips>_<price>"
            val productId = product.id
            // For "100_0.99" the split gives quantity 100 and price 0.99. An id without an
            // underscore, or with non-numeric parts, throws here and leaves the continuation
            // unresumed.
            val chips = productId.split("_")
            val noOfChips = chips[0].toInt()
            val price = chips[1].toFloat()
            val purchaseToken = p1.purchaseToken
            continuation.resume(
                PurchaseResult.Purchased(
                    sku = product.id,
                    price = price,
                    quantity = noOfChips,
                    purchaseToken = purchaseToken
                )
            )
        } else {
            // A null transaction resumes with error code 8.
            continuation.resume(PurchaseResult.Error(8))
        }
    }
}
