/*
 * Represents purchase outcomes as either loaded store products or a failure holding a count.
 */
package app.di2

import com.revenuecat.purchases.models.StoreProduct

sealed class PurchaseState {

    class ProductsLoaded(val products: List<StoreProduct>) : PurchaseState()

    class PurchaseFailed(val count: Int) : PurchaseState()

}
