package app.builtins

import qf.d_2
import app.builtins.f_2

class DefaultBuiltIns @JvmOverloads constructor(
        isAdditionalBuiltInsFeatureSupported: Boolean = true
) : f_2(d_2("DefaultBuiltIns")) {

    init {
        if (isAdditionalBuiltInsFeatureSupported) {
            d(false)
        }
    }

    companion object {
        /**
         * Shared instance built with the default true, so d(false) runs during construction.
         */
        @JvmStatic val Default: DefaultBuiltIns = DefaultBuiltIns()
    }
}
