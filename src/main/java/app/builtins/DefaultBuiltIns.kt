/*
 * Supplies KotlinBuiltIns on its own lock-based storage manager, creating the built-ins module
 * during construction only when the flag is true (the default); Default is one shared such
 * instance.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns

class DefaultBuiltIns @JvmOverloads constructor(
        isAdditionalBuiltInsFeatureSupported: Boolean = true
) : KotlinBuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {

    init {
        if (isAdditionalBuiltInsFeatureSupported) {
            createBuiltInsModule(false)
        }
    }

    companion object {
        @JvmStatic val Default: DefaultBuiltIns = DefaultBuiltIns()
    }
}
