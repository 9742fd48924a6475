package geo.country

import android.telephony.TelephonyManager
import java.util.Locale

/**
 * A [CountryCheck] implementation which tries its best
 * to determine user country based on countries detected on the device.
 */
class SimCountryCheck(telephonyManager: TelephonyManager) : CountryCheck(telephonyManager) {
    /**
     * Votes from four sources: countryCode only if it exactly matches a listed code, plus network,
     * locale and SIM. Nulls drop out. On a tie the earliest source wins: FR, fr, US, us gives fr.
     */
    override fun isCountryAccepted(countryCode: String): Boolean =
            listOf(
                    SUPPORTED_COUNTRIES.firstOrNull { it == countryCode },
                    telephonyManager.networkCountryIso,
                    Locale.getDefault().country,
                    telephonyManager.simCountryIso
            )
                    .mapNotNull { it?.lowercase(Locale.ROOT) }
                    .groupingBy { it }
                    .eachCount().maxByOrNull { it.value }?.key?.let {
                        // The list is lower-cased here to match the lower-cased winner.
                        it in SUPPORTED_COUNTRIES.map { it.lowercase(Locale.ROOT) }
                    } ?: false
}
