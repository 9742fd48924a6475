package app.analytics

import com.appsflyer.AppsFlyerLib

object AppsFlyerFactory : Function2<hh.i_2, eh.a_2, AppsFlyerLib> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): AppsFlyerLib {
        // AppsFlyerLib.getInstance returns the SDK's shared instance, so each call returns the
        // same object.
        return AppsFlyerLib.getInstance()
    }
}
