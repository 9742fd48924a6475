package geo.country

import android.telephony.TelephonyManager

/**
 * Stub [CountryCheck] implementation accepting all countries.
 */
class AlwaysAcceptCountryCheck(telephonyManager: TelephonyManager) : CountryCheck(telephonyManager) {
    /**
     * Ignores countryCode and telephony, so every country passes.
     */
    override fun isCountryAccepted(countryCode: String): Boolean = true
}
