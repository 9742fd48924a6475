// Stand-in support for the billing stand-ins (Play Billing, RevenueCat): the product catalogue,
// read from store-catalogue.csv on the class path.
package stubs.catalogue

object StoreCatalogue {
    class Entry(val sku: String, val price: String, val offering: String) {
        /** The price in micros, from the "<chips>_<price>" SKU. */
        val priceAmountMicros: Long get() = (sku.split("_")[1].toDouble() * 1_000_000).toLong()
    }

    val entries: List<Entry> by lazy {
        val stream = StoreCatalogue::class.java.getResourceAsStream("/store-catalogue.csv")
            ?: error("store-catalogue.csv is not on the class path")
        stream.bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { line -> line.split(",", limit = 3).let { Entry(it[0].trim(), it[1].trim(), it[2].trim()) } }
    }
}
