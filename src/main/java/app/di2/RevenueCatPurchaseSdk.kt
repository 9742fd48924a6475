/*
 * Implements PurchaseSdk on RevenueCat's shared Purchases instance. getProducts goes through
 * fetchOfferings, which wraps the callback-based offerings request in a cancellable coroutine and
 * picks one offering by name. It then turns each product into an InAppProductModel holding its id
 * and formatted price. purchase moves to the IO dispatcher and hands off to
 * purchaseProductCoroutine.
 */
package app.di2

import android.app.Activity
import android.app.Application
import app.auth.InAppProductModel
import app.core.BuildType
import com.dalmefen.libraries.network.NetworkConnectivityManager
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getOfferingsWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class RevenueCatPurchaseSdk(
    private val application: Application,
    val networkConnectivityManager: NetworkConnectivityManager,
    appBuildType: BuildType
) : PurchaseSdk {

    /**
     * Exactly one of the two callbacks resumes the coroutine. A missing offering, or one without
     * packages, yields ProductsLoaded with an empty list rather than a failure.
     */
    internal suspend fun fetchOfferings(offeringString: String?): PurchaseState {
        return suspendCancellableCoroutine { continuation ->
            Purchases.sharedInstance.getOfferingsWith(onError = { error ->
                continuation.resume(PurchaseState.PurchaseFailed(error.code.code))
            }, onSuccess = { offeringsBuilt ->
                val offers = when (offeringString) {
                    // Offering choice: null takes the current offering, and "first time buyers
                    // offer" takes the entry with that key. Any other string, for example
                    // "summer", falls back to "standard".
                    null -> {
                        offeringsBuilt.current
                    }
                    "first time buyers offer" -> offeringsBuilt.all["first time buyers offer"]
                    else -> offeringsBuilt.all["standard"]
                }
                val products = offers?.availablePackages?.map { it.product } ?: emptyList()
                continuation.resume(PurchaseState.ProductsLoaded(products))
            })
        }
    }

    override fun logOut() {
        Purchases.sharedInstance.logOut()
    }

    override suspend fun getProducts(offering: String?): ProductsResult {
        // A failed fetch passes its count value through as the ProductsResult failure code.
        return when (val result = fetchOfferings(offering)) {
            is PurchaseState.PurchaseFailed -> ProductsResult.Failure(result.count)
            is PurchaseState.ProductsLoaded -> ProductsResult.Success(result.products.map { product ->
                InAppProductModel(
                    sku = product.id,
                    price = product.price.formatted
                )
            })
        }
    }

    /**
     * Runs on the IO dispatcher; note the extension takes userId before activity, unlike
     * this signature.
     */
    override suspend fun purchase(
        activity: Activity,
        sku: String,
        userId: String,
        hashSalt: String
    ) = withContext(Dispatchers.IO) {
        purchaseProductCoroutine(userId, activity, sku, hashSalt)
    }

    /**
     * This must run before fetchOfferings or logOut, because both read Purchases.sharedInstance,
     * which this call configures.
     */
    override fun init() {
        Purchases.configure(
            PurchasesConfiguration.Builder(application, apiKey = "YOUR_REVENUECAT_API_KEY")
                .build()
        )
    }
}
