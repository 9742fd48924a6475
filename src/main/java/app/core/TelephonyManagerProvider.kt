/*
 * Koin factory that fetches TelephonyManager from the Android context's system services; if
 * getSystemService returns null, the non-null cast throws instead of returning null.
 */
package app.core

import android.content.Context
import android.telephony.TelephonyManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TelephonyManagerProvider : (Scope, ParametersHolder) -> TelephonyManager {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): TelephonyManager =
        (p1.androidContext().getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager
}
