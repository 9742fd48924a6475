package tracking

import app.analytics.AnalyticsTarget

/**
 * Purchase events of the buy chips screen, under each target's name (AppsFlyer's with the af_
 * prefix, as in app.analytics.AnalyticsEvent).
 */
object PurchaseEvents {
    val FirstPurchase: (AnalyticsTarget) -> String = { target ->
        if (target == AnalyticsTarget.AppsFlyerTarget) "af_first_purchase" else "first_purchase"
    }
}

object PurchaseEventParams {
    val Purchase: (AnalyticsTarget) -> String = { target ->
        if (target == AnalyticsTarget.AppsFlyerTarget) "af_purchase" else "purchase"
    }
}

/** The revenue parameter of a purchase event, under each target's key. */
class PurchaseRevenue(private val revenue: Double) : (AnalyticsTarget) -> Map<String, String> {
    override fun invoke(target: AnalyticsTarget) =
        mapOf((if (target == AnalyticsTarget.AppsFlyerTarget) "af_revenue" else "revenue") to revenue.toString())
}
