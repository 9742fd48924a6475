package app.di2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseUpdateListener(
	private val sdk: NativePurchaseSdk
) : PurchasesUpdatedListener {
	/**
	 * Reads only the first purchase and its first sku. A cancel sends Cancelled and another
	 * non-zero code Error; an OK code with a null or empty list sends nothing.
	 */
	override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
		if (billingResult.responseCode == 0 && purchases != null && purchases.isNotEmpty()) {
			val sku = purchases[0].skus[0]
			// For "10_0.25_test" the split gives [10, 0.25, test], so amount is 10 and price is
			// 0.25. A sku with fewer than two parts throws here.
			val (amountSku, priceSku) = sku.split("_")
			val (currencySku, usdSku) = amountSku to priceSku
			val price = usdSku.toFloat()
			val amount = currencySku.toInt()
			val receipt = purchases[0].purchaseToken
			// The channel is unlimited, so trySend does not drop or block while it is open.
			sdk.updates.trySend(PurchaseResult.Purchased(sku, price, amount, receipt))
		} else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
			// The billing flow waits on updates, so the other outcomes are sent too.
			sdk.updates.trySend(PurchaseResult.Cancelled)
		} else if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
			sdk.updates.trySend(PurchaseResult.Error(billingResult.responseCode))
		}
	}
}
