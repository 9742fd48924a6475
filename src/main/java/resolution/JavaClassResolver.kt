/*
 * Finds the ClassDescriptor for a JavaClass, or null when it cannot. A top-level class is looked
 * up in a package fragment for its parent package. A nested class is found by first resolving its
 * outer class recursively and then looking up its simple name in that class's inner-classes scope.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

internal class JavaClassResolver(
    val packageFragmentProvider: LazyJavaPackageFragmentProvider,
    val javaResolverCache: JavaResolverCache
) {
    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName
        if (fqName != null) {
            val resolverForClass = javaClass.lightClassOriginKind
            if(resolverForClass == LightClassOriginKind.SOURCE) {
                // Classes of source origin are not resolved here
                return null
            }
        }

        val outerClass = javaClass.outerClass
        if (outerClass == null) {
            // A top-level class without a qualified name has no package to search.
            if (fqName == null) return null

            val parentFqName = fqName.parent()
            // Only the first fragment returned is searched; for a.b.C the parent name is a.b.
            return packageFragmentProvider.getPackageFragments(parentFqName)
                .firstOrNull()?.let { it.`findClassifierByJavaClass$descriptors_jvm`(javaClass) }
        }

        // Each recursion level repeats the source-origin check on the outer class, and a null at
        // any level, or a classifier that is not a ClassDescriptor, makes the whole result null.
        return resolveClass(outerClass)?.unsubstitutedInnerClassesScope?.getContributedClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
    }
}
