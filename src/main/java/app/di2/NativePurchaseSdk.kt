/*
 * Implements PurchaseSdk on the Play billing client. init must run first to build the client with
 * a PurchaseUpdateListener. Later calls connect, query the single in-app SKU and launch the
 * purchase flow, turning billing callbacks into suspended results. Purchase outcomes come back
 * through the updates channel: the listener fills it and launchPurchaseFlow takes one result from
 * it.
 */
package app.di2

import android.app.Activity
import app.auth.InAppProductModel
import app.welcome.ResumingBillingCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dalmefen.libraries.network.NetworkConnectivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class NativePurchaseSdk(
	private val billingClientBuilder: BillingClient.Builder,
	val networkConnectivityManager: NetworkConnectivityManager
) : PurchaseSdk {

	/**
	 * Set only in init, so any billing call made before init throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var billingClient: BillingClient
	/**
	 * Unlimited capacity lets the listener's trySend always find space, whether or not a flow is
	 * waiting.
	 */
	val updates = Channel<PurchaseResult>(Channel.UNLIMITED)

	override fun logOut() {
	}

	override suspend fun getProducts(offering: String?): ProductsResult {
		return withContext(Dispatchers.IO) {
			if (!networkConnectivityManager.isNetworkAvailable()) {
				return@withContext ProductsResult.Failure(2)
			}
			val status = connectToBillingService()
			return@withContext when (status) {
				is SessionStatus.Pending -> {
					ProductsResult.Failure(2)
				}
				SessionStatus.LoggedOutStatus -> {
					ProductsResult.Failure(2)
				}
				is SessionStatus.ErrorStatus -> {
					// Only SKUs ending in "test" are kept. The query asks only for 10_0.25_test,
					// which passes this filter.
					val list = querySkuDetails().filter {
						it.sku.endsWith("test")
					}
					if (list.isNotEmpty()) {
						ProductsResult.Success(list.map { details ->
							val sku = details.sku
							val price = details.price
							InAppProductModel(sku, price)
						})
					} else {
						// Connected, but no matching SKU came back.
						ProductsResult.Failure(4)
					}
				}
				SessionStatus.ExpiredStatus -> {
					ProductsResult.Failure(3)
				}
			}
		}
	}

	override suspend fun purchase(
		activity: Activity,
		sku: String,
		gameName: String,
		userName: String
	): PurchaseResult {
		// Delegates to PurchaseProductContinuation with this SDK and the activity. gameName and
		// userName are not used.
		return PurchaseProductContinuation(this, activity)(sku)
	}

	override fun init() {
		val listener = PurchaseUpdateListener(this)
		billingClientBuilder.setListener(listener)
		billingClientBuilder.enablePendingPurchases()
		billingClient = billingClientBuilder.build()
	}

	/**
	 * Resumes when BillingSetupListener gets the setup result or a disconnect.
	 */
	internal suspend fun connectToBillingService(): SessionStatus = suspendCancellableCoroutine {
		billingClient.startConnection(BillingSetupListener(it))
	}

	internal suspend fun querySkuDetails(): List<SkuDetails> = suspendCancellableCoroutine {
		val skuDetailsParams = SkuDetailsParams.newBuilder().run {
			setType("inapp")
			setSkusList(listOf("10_0.25_test"))
			build()
		}
		billingClient.querySkuDetailsAsync(
			skuDetailsParams,
			{ _, list -> it.resume(list.orEmpty()) }
		)
	}

	internal suspend fun launchPurchaseFlow(activity: Activity): PurchaseResult {
		@Suppress("UNCHECKED_CAST")
		val skuDetails = suspendCancellableCoroutine<Any?> {
			val skuDetailsParams = SkuDetailsParams.newBuilder().run {
				setSkusList(listOf("10_0.25_test"))
				setType("inapp")
				build()
			}
			billingClient.querySkuDetailsAsync(
				skuDetailsParams,
				ResumingBillingCallback(it)
			)
		} as List<SkuDetails>
		val subscribeParams = BillingFlowParams.newBuilder().run {
			// Uses the first returned SKU, so the query must return at least one.
			setSkuDetails(skuDetails[0])
			build()
		}
		billingClient.launchBillingFlow(activity, subscribeParams)
		// Suspends until the listener sends a result. An OK update with a null or empty purchase
		// list sends nothing, so this keeps waiting.
		return updates.receive()
	}

	private suspend fun purchase(activity: Activity, sku: String): PurchaseResult {
		return withContext(Dispatchers.IO) {
			launchPurchaseFlow(activity)
		}
	}
}
