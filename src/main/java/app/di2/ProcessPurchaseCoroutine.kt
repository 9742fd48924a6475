/*
 * Runs one purchase by loading the products for the given id list, picking the one whose id
 * matches, and suspending while RevenueCat's purchase flow runs on the given activity. The two
 * callback classes share the continuation, and whichever fires decides the PurchaseResult.
 */
package app.di2

import android.app.Activity
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith
import kotlinx.coroutines.suspendCancellableCoroutine

class ProcessPurchaseCoroutine(
    private val purchaseSdk: RevenueCatPurchaseSdk,
    private val productIds: String,
    private val productId: String,
    private val activity: Activity
) {

    suspend fun run(): PurchaseResult {
        val offerings = purchaseSdk.fetchOfferings(productIds)
        // A failed load becomes an Error carrying its count, with no purchase attempted.
        return when (offerings) {
            is PurchaseState.ProductsLoaded -> {
                // Find the loaded product with the requested id
                val product =
                    offerings.products.firstOrNull { it.id == productId }
                // When no loaded product matches, the result is error code 356.
                product?.let {
                    suspendCancellableCoroutine<PurchaseResult> { continuation ->
                        Purchases.sharedInstance.purchaseWith(
                            PurchaseParams.Builder(activity, product).build(),
                            onError = PurchaseResultCallback(continuation),
                            onSuccess = PurchaseTransactionCallback(
                                product,
                                continuation
                            )
                        )
                    }
                } ?: PurchaseResult.Error(356)
            }

            is PurchaseState.PurchaseFailed -> PurchaseResult.Error(offerings.count)
        }
    }
}
