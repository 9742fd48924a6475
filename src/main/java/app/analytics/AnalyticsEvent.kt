package app.analytics

/**
 * Event names that callers pass to AnalyticsTools: plain names for track, and per-target names
 * (AppsFlyer's with the af_ prefix, as in EventTracker) for trackMapped and trackWithParams.
 */
object AnalyticsEvent {
    const val FILTERS_APPLIED = "filters_applied"
    const val NotFirstAppOpen = "not_first_app_open"

    val PRODUCT_CLICKED: (AnalyticsTarget) -> String = { it.named("product_clicked") }
}

object AnalyticsScreenEvent {
    /** The buy chips screen shown. */
    val SCREEN_SHOWN: (AnalyticsTarget) -> String = { it.named("view_buy_chips") }
}

/** The price parameter of a product event, under each target's key. */
class AnalyticsPrice(private val price: Double) : (AnalyticsTarget) -> Map<String, String> {
    override fun invoke(target: AnalyticsTarget) =
        mapOf(target.named("price") to price.toString())
}

/** An event or parameter name as the target logs it: AppsFlyer's with the af_ prefix. */
internal fun AnalyticsTarget.named(name: String) = if (this == AnalyticsTarget.AppsFlyerTarget) "af_$name" else name
