package app.core

import android.content.Context
import android.telephony.TelephonyManager
import eh.a_2
import hh.i_2
import oc.b_2

object TelephonyManagerProvider : (i_2, a_2) -> TelephonyManager {
    /**
     * The non-null cast fails at runtime if getSystemService returns null.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ): TelephonyManager =
        (b_2.u0(p1).getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager
}
