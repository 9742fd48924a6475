package resolution

/**
 * This calls every inner provider in list order, so output follows that order and duplicates
 * across providers are kept.
 */
class CompositeSyntheticProvider(val inner: List<SyntheticMembersProvider>) : SyntheticMembersProvider {
    override fun collectFunctions(
        thisDescriptor: be.e,
        name: ze.f_2,
        result: ArrayList<Any>
    ) { inner.forEach{ it.collectFunctions(thisDescriptor, name, result) } }

    override fun collectNestedClasses(thisDescriptor: be.e, result: ArrayList<Any>) {
        inner.forEach { it.collectNestedClasses(thisDescriptor, result) }
    }

    /**
     * This returns a fresh list concatenating each provider's names; the providers' own lists are
     * not mutated.
     */
    override fun getNestedClassNames(thisDescriptor: ne.e): ArrayList<ze.f_2> {
        val result = ArrayList<ze.f_2>()
        inner.forEach { result.addAll(it.getNestedClassNames(thisDescriptor)) }
        return result
    }

    override fun collectPackageFunctions(
        thisDescriptor: ne.e,
        name: ze.f_2,
        result: ArrayList<Any>
    ) {
        inner.forEach { it.collectPackageFunctions(thisDescriptor, name, result) }
    }

    override fun getConstructors(thisDescriptor: be.e): ArrayList<Any> {
        val result = ArrayList<Any>()
        inner.forEach { result.addAll(it.getConstructors(thisDescriptor)) }
        return result
    }
}
