/*
 * Base class for country acceptance checks: each subclass keeps a TelephonyManager and decides
 * whether a given country code is accepted, with one shared supported list.
 */
package geo.country

import android.telephony.TelephonyManager

abstract class CountryCheck(val telephonyManager: TelephonyManager) {
    abstract fun isCountryAccepted(countryCode: String): Boolean

    companion object {
        /**
         * Codes are uppercase two-letter values, and JvmField exposes the list to Java as a static
         * field.
         */
        @JvmField
        val SUPPORTED_COUNTRIES = listOf(
            "AU",
            "CA",
            "CH",
            "CO",
            "EE",
            "ES",
            "FI",
            "FR",
            "GB",
            "HK",
            "IE",
            "IS",
            "JP",
            "KR",
            "MY",
            "NO",
            "NZ",
            "PT",
            "SE",
            "TW",
            "ZA"
        )
    }
}
