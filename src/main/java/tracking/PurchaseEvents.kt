package tracking

import app.analytics.AnalyticsTarget
import app.analytics.named

/**
 * Purchase events of the buy chips screen, under each target's name (AppsFlyer's with the af_
 * prefix, as in app.analytics.AnalyticsEvent).
 */
object PurchaseEvents {
    val FirstPurchase: (AnalyticsTarget) -> String = { it.named("first_purchase") }
}

object PurchaseEventParams {
    val Purchase: (AnalyticsTarget) -> String = { it.named("purchase") }
}

/** The revenue parameter of a purchase event, under each target's key. */
class PurchaseRevenue(private val revenue: Double) : (AnalyticsTarget) -> Map<String, String> {
    override fun invoke(target: AnalyticsTarget) =
        mapOf(target.named("revenue") to revenue.toString())
}
