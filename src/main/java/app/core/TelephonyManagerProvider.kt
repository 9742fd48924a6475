package app.core

import android.content.Context
import android.telephony.TelephonyManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2

object TelephonyManagerProvider : (i_2, a_2) -> TelephonyManager {
    /**
     * The non-null cast fails at runtime if getSystemService returns null.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ): TelephonyManager =
        (p1.androidContext().getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager
}
