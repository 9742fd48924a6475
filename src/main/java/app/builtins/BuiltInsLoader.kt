package app.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as b0
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider as e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter as a_2
import kotlin.reflect.jvm.internal.impl.name.FqName as b_2
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory as c_2
import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.storage.StorageManager as m_2

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
            storageManager: m_2,
            moduleDescriptor: b0,
            packageFqNames: Iterable<b_2>,
            classDescriptorFactories: c_2,
            platformDependentDeclarationFilter: a_2,
            isAdditionalBuiltInsFeatureSupported: Boolean
    ): e0_2

    companion object {
        // Looks up the first implementation registered under META-INF/services.
        val Instance: Lazy<BuiltInsLoader> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            // With PUBLICATION, concurrent first callers may each run the lookup, but only one
            // result is kept. A failed lookup is not cached, so every access throws again.
            ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader).firstOrNull()
                    ?: error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }
}
