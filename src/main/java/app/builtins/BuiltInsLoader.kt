/*
 * Declares a pluggable factory for a PackageFragmentProvider over the given built-in package
 * names, with the concrete implementation found at runtime through java.util.ServiceLoader instead
 * of being referenced directly. The shared Instance resolves that implementation on first access
 * and then reuses it.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
            storageManager: StorageManager,
            moduleDescriptor: ModuleDescriptor,
            packageFqNames: Iterable<FqName>,
            classDescriptorFactories: ClassDescriptorFactory,
            platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
            isAdditionalBuiltInsFeatureSupported: Boolean
    ): PackageFragmentProvider

    companion object {
        // Looks up the first implementation registered under META-INF/services.
        val Instance: Lazy<BuiltInsLoader> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            // In PUBLICATION mode concurrent first accesses may each run this lookup, but only the
            // first completed result is kept; with no provider, error() throws
            // IllegalStateException, and a later access retries.
            ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader).firstOrNull()
                    ?: error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }
}
