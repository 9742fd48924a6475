package resolution

/**
 * Supplies synthetic members for descriptors, either by adding them to a given list
 * or by returning them in a new one.
 */
interface SyntheticMembersProvider {

    /**
     * The collect methods append to the caller's result list, while the get methods return new
     * lists.
     */
    fun collectFunctions(thisDescriptor: be.e, name: ze.f_2, result: ArrayList<Any>)

    fun collectNestedClasses(thisDescriptor: be.e, result: ArrayList<Any>)

    fun getNestedClassNames(thisDescriptor: ne.e): ArrayList<ze.f_2>
    fun collectPackageFunctions(thisDescriptor: ne.e, name: ze.f_2, result: ArrayList<Any>)

    fun getConstructors(thisDescriptor: be.e): ArrayList<Any>

    companion object {
        // EMPTY wraps no providers, so it adds nothing and returns empty lists.
        val EMPTY = CompositeSyntheticProvider(emptyList())
    }
}
