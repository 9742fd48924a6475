package app.analytics

/**
 * Event names that callers pass to AnalyticsTools: plain names for track, and per-target names
 * (AppsFlyer's with the af_ prefix, as in EventTracker) for trackMapped and trackWithParams.
 */
object AnalyticsEvent {
    const val FILTERS_APPLIED = "filters_applied"
    const val NotFirstAppOpen = "not_first_app_open"

    val PRODUCT_CLICKED: (AnalyticsTarget) -> String = { target ->
        if (target == AnalyticsTarget.AppsFlyerTarget) "af_product_clicked" else "product_clicked"
    }
}

object AnalyticsScreenEvent {
    /** The buy chips screen shown. */
    val SCREEN_SHOWN: (AnalyticsTarget) -> String = { target ->
        if (target == AnalyticsTarget.AppsFlyerTarget) "af_view_buy_chips" else "view_buy_chips"
    }
}

/** The price parameter of a product event, under each target's key. */
class AnalyticsPrice(private val price: Double) : (AnalyticsTarget) -> Map<String, String> {
    override fun invoke(target: AnalyticsTarget) =
        mapOf((if (target == AnalyticsTarget.AppsFlyerTarget) "af_price" else "price") to price.toString())
}
