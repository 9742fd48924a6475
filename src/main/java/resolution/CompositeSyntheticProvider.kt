/*
 * Combines several SyntheticMembersProvider instances into one by forwarding each call to every
 * inner provider in list order. The collect methods let every provider append into the caller's
 * shared result list. The get methods build a fresh list by concatenating what each provider
 * returns. With an empty inner list, collect calls leave the result untouched and get calls return
 * empty lists.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor

class CompositeSyntheticProvider(val inner: List<SyntheticMembersProvider>) : SyntheticMembersProvider {
    override fun collectFunctions(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: ArrayList<Any>
    ) { inner.forEach{ it.collectFunctions(thisDescriptor, name, result) } }

    override fun collectNestedClasses(thisDescriptor: ClassDescriptor, result: ArrayList<Any>) {
        inner.forEach { it.collectNestedClasses(thisDescriptor, result) }
    }

    override fun getNestedClassNames(thisDescriptor: LazyJavaClassDescriptor): ArrayList<Name> {
        val result = ArrayList<Name>()
        // Names are concatenated without removing duplicates, so two providers reporting the same
        // name yield it twice.
        inner.forEach { result.addAll(it.getNestedClassNames(thisDescriptor)) }
        return result
    }

    override fun collectPackageFunctions(
        thisDescriptor: LazyJavaClassDescriptor,
        name: Name,
        result: ArrayList<Any>
    ) {
        inner.forEach { it.collectPackageFunctions(thisDescriptor, name, result) }
    }

    override fun getConstructors(thisDescriptor: ClassDescriptor): ArrayList<Any> {
        val result = ArrayList<Any>()
        inner.forEach { result.addAll(it.getConstructors(thisDescriptor)) }
        return result
    }
}
