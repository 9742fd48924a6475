package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor

/**
 * Supplies synthetic members for descriptors, either by adding them to a given list
 * or by returning them in a new one.
 */
interface SyntheticMembersProvider {

    /**
     * The collect methods append to the caller's result list, while the get methods return new
     * lists.
     */
    fun collectFunctions(thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any>)

    fun collectNestedClasses(thisDescriptor: ClassDescriptor, result: ArrayList<Any>)

    fun getNestedClassNames(thisDescriptor: LazyJavaClassDescriptor): ArrayList<Name>
    fun collectPackageFunctions(thisDescriptor: LazyJavaClassDescriptor, name: Name, result: ArrayList<Any>)

    fun getConstructors(thisDescriptor: ClassDescriptor): ArrayList<Any>

    companion object {
        // EMPTY wraps no providers, so it adds nothing and returns empty lists.
        val EMPTY = CompositeSyntheticProvider(emptyList())
    }
}
