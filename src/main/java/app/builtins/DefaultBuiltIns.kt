package app.builtins

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager as d_2
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as f_2

class DefaultBuiltIns @JvmOverloads constructor(
        isAdditionalBuiltInsFeatureSupported: Boolean = true
) : f_2(d_2("DefaultBuiltIns")) {

    init {
        if (isAdditionalBuiltInsFeatureSupported) {
            createBuiltInsModule(false)
        }
    }

    companion object {
        /**
         * Shared instance built with the default true, so d(false) runs during construction.
         */
        @JvmStatic val Default: DefaultBuiltIns = DefaultBuiltIns()
    }
}
