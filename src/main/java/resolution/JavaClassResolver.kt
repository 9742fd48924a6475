package resolution

internal class JavaClassResolver(
    val packageFragmentProvider: me.g_2,
    val javaResolverCache: ke.h_2
) {
    /**
     * Returns null for classes of source origin and for top-level classes without an fqName.
     */
    fun resolveClass(javaClass: qe.g_2): be.e? {
        val fqName = javaClass.d()
        if (fqName != null) {
            val resolverForClass = javaClass.J()
            if(resolverForClass == qe.b0.SOURCE) {
                // Classes of source origin are not resolved here
                return null
            }
        }

        val outerClass = javaClass.t()
        if (outerClass == null) {
            if (fqName == null) return null

            val parentFqName = fqName.e()
            return packageFragmentProvider.b(parentFqName)
                .firstOrNull()?.let { it.m.d.v(javaClass.getName(), javaClass) }
        }

        // A nested class resolves its outer class first, recursively, then looks up its own name
        // there; any non-be.e result becomes null.
        return resolveClass(outerClass)?.x0()?.f(javaClass.getName(), ie.c_2.FROM_JAVA_LOADER) as? be.e
    }
}
