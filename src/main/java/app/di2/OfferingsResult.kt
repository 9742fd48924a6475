/*
 * Result of loading offerings: either success, or failure carrying a PurchasesError.
 */
package app.di2

import com.revenuecat.purchases.PurchasesError
import java.util.Date

sealed class OfferingsResult {
    class Success(products: String, date: Date?): OfferingsResult()
    class Failure(val error: PurchasesError): OfferingsResult()
}
