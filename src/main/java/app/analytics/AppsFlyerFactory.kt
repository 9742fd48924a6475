/*
 * Supplies the AppsFlyerLib from AppsFlyerLib.getInstance(); nothing is cached here, so each
 * resolution calls it again.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import com.appsflyer.AppsFlyerLib

object AppsFlyerFactory : Function2<Scope, ParametersHolder, AppsFlyerLib> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppsFlyerLib {
        return AppsFlyerLib.getInstance()
    }
}
