/*
 * Maps six fixed Int keys to package bundle ids in four lookup tables. Each table is a singleton
 * subclass of a sealed class, so callers pick a table by object and read its bundles map. The maps
 * live in the companion object and are passed to each subclass constructor. The primary and
 * secondary tables differ only at key 65_000, and so do the tertiary and quaternary tables.
 */
package app.models

/**
 * Being sealed, every subclass is one of the four objects below, so a when over them can be
 * exhaustive.
 */
sealed class BundleIdTables(val bundles: Map<Int, PackageBundleId>) {

    internal object PrimaryBundleTable : BundleIdTables(bundles = primaryBundles)
    internal object SecondaryBundleTable : BundleIdTables(bundles = secondaryBundles)
    internal object TertiaryBundleTable : BundleIdTables(bundles = tertiaryBundles)
    internal object QuaternaryBundleTable : BundleIdTables(bundles = quaternaryBundles)

    internal companion object {
        /**
         * mapOf keeps insertion order, so iteration runs from 12_000_000 down to 65_000; looking
         * up any other key returns null.
         */
        val primaryBundles =
            mapOf(
                12_000_000 to PackageBundleId(value = 55),
                3_500_000 to PackageBundleId(value = 56),
                1_250_000 to PackageBundleId(value = 57),
                325_000 to PackageBundleId(value = 58),
                140_000 to PackageBundleId(value = 59),
                65_000 to PackageBundleId(value = 60)
            )

        val secondaryBundles =
            mapOf(
                12_000_000 to PackageBundleId(value = 55),
                3_500_000 to PackageBundleId(value = 56),
                1_250_000 to PackageBundleId(value = 57),
                325_000 to PackageBundleId(value = 58),
                140_000 to PackageBundleId(value = 59),
                65_000 to PackageBundleId(value = 14)
            )

        val tertiaryBundles =
            mapOf(
                12_000_000 to PackageBundleId(value = 32),
                3_500_000 to PackageBundleId(value = 31),
                1_250_000 to PackageBundleId(value = 30),
                325_000 to PackageBundleId(value = 29),
                140_000 to PackageBundleId(value = 28),
                65_000 to PackageBundleId(value = 26)
            )

        val quaternaryBundles =
            mapOf(
                12_000_000 to PackageBundleId(value = 32),
                3_500_000 to PackageBundleId(value = 31),
                1_250_000 to PackageBundleId(value = 30),
                325_000 to PackageBundleId(value = 29),
                140_000 to PackageBundleId(value = 28),
                65_000 to PackageBundleId(value = 14)
            )
    }
}
