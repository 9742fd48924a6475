/*
 * Picks the CountryCheck from the build type resolved under the "APP_BUILD_TYPE" qualifier, and
 * passes the scope's TelephonyManager to either implementation.
 */
package app.core

import android.telephony.TelephonyManager
import org.koin.core.parameter.ParametersHolder
import geo.country.AlwaysAcceptCountryCheck
import geo.country.CountryCheck
import geo.country.SimCountryCheck
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object CountryCheckProvider : (Scope, ParametersHolder) -> CountryCheck {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = (p1.get(BuildType::class, named("APP_BUILD_TYPE")) as BuildType).let { buildType ->
        (p1.get(TelephonyManager::class, null) as TelephonyManager).let { telephonyInfoProvider ->
            when (buildType) {
                // DEV, STAGE and BETA share AlwaysAcceptCountryCheck; because the when is used as
                // a value, a new BuildType needs a branch here before this compiles.
                BuildType.DEV,
                BuildType.STAGE,
                BuildType.BETA -> AlwaysAcceptCountryCheck(telephonyInfoProvider)
                BuildType.PROD -> SimCountryCheck(telephonyInfoProvider)
            }
        }
    }
}
