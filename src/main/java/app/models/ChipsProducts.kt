/*
 * Holds the full chip product list plus three nullable highlighted products.
 */
package app.models

data class ChipsProducts(
    val mostExpensiveProduct: ChipsProductModel?,
    val leastProfitableProduct: ChipsProductModel?,
    val mostProfitableProduct: ChipsProductModel?,
    val allProducts: List<ChipsProductModel>,
)
