/*
 * Fetches in-app products from the payment repository and turns them into a ChipsProducts bundle,
 * or into an error result when the fetch fails or returns nothing. Each SKU is split on an
 * underscore into a chip count and a price, and price per chip drives the rest. The product with
 * the highest price per chip is the benchmark, and each product's promotion percentage says how
 * much cheaper per chip it is than that benchmark. toProduct also places each product in a
 * ChipsAmountType size band by its chip count.
 */
package app.usecase

import app.auth.InAppProductModel
import app.auth.PaymentRepository
import app.auth.ProductsResult
import app.models.ChipsAmountType
import app.models.ChipsProductModel
import app.models.ChipsProducts

class ProductListUseCase(private val repository: PaymentRepository) {

    sealed class ProductListResult{
        class ProductListError(code: Int):ProductListResult()
        class ProductListSuccess(val products: ChipsProducts): ProductListResult()
    }

    /**
     * firstTimeOfferSku goes straight to the repository. A success with an empty list is reported
     * as ProductListError with code 0, so buildChipsProducts only ever sees a non-empty list.
     */
    suspend fun execute(firstTimeOfferSku: String?) : ProductListResult {
        return when (val result = repository.getProducts(firstTimeOfferSku)) {
            is ProductsResult.ProductsFailure -> ProductListResult.ProductListError(result.code)
            is ProductsResult.ProductsSuccess -> {
                val products = result.products
                if (products.isEmpty()) ProductListResult.ProductListError(0)
                else ProductListResult.ProductListSuccess(buildChipsProducts(products))
            }
        }
    }

    /**
     * The list is non-empty here, so each maxByOrNull and minByOrNull below returns a product in
     * practice.
     */
    private fun buildChipsProducts(products: List<InAppProductModel>): ChipsProducts {
        val mostExpensive = products.maxByOrNull { it.price }
        // The highest price per chip, the worst deal, becomes the benchmark for the promotion of
        // the other entries.
        val leastProfitable = products.maxByOrNull { ratio(it) }
        val mostProfitable = products.minByOrNull { ratio(it) }
        // leastProfitableProduct gets a null benchmark, so it never shows a promotion. Inside
        // allProducts it is compared with itself, which gives 0, and that also becomes null.
        return ChipsProducts(
            mostExpensiveProduct = mostExpensive?.let { toProduct(it, leastProfitable) },
            leastProfitableProduct = leastProfitable?.let { toProduct(it, null) },
            mostProfitableProduct = mostProfitable?.let { toProduct(it, leastProfitable) },
            allProducts = products.map { toProduct(it, leastProfitable) }
        )
    }

    companion object {
        // SKUs have the form "<chips>_<price>"; the ratio is price per chip
        private fun ratio(p: InAppProductModel): Double { val (sku, price) = p.sku.split("_"); return price.toDouble() / sku.toDouble() }
        /**
         * Gives the same price-per-chip figure as ratio, but returns null instead of throwing when
         * either half of the SKU is not a number.
         */
        fun calculateDiscount (product: InAppProductModel): Double? {
            val (chipsPart, pricePart) = product.sku.split("_")
            val (chips, price) = chipsPart.toDoubleOrNull() to pricePart.toDoubleOrNull()
            return when {
                chips != null && price != null -> price / chips
                else -> null
            }
        }
        fun toProduct(product: InAppProductModel, benchmark: InAppProductModel?): ChipsProductModel {
            val (chipsPart, pricePart) = product.sku.split("_")
            // The chip half must parse as an Int, and chipsAmount is kept only when the price half
            // also parses.
            val (chipsCount, price) = chipsPart.toIntOrNull() to pricePart.toDoubleOrNull()
            val chips = when {
                chipsCount != null && price != null -> chipsCount
                else -> null
                }
            return ChipsProductModel(
                            sku = product.sku,
                            price = product.price,
                            chipsAmount = chips,
                            isPopular = false,
                            promotionPercentageValue = when (val bp = benchmark?.let { calculateDiscount(it) }) {
                                    null -> null
                                    else -> {
                                        val point = calculateDiscount(product)
                                        when {
                                            // Example: benchmark "1000_10" gives bp 0.01 and
                                            // product "5000_40" gives 0.008, so (0.01 − 0.008) /
                                            // 0.01 × 100 ≈ 20, truncated by toInt. Zero or
                                            // negative results, for products at or above the
                                            // benchmark rate, become null.
                                            point != null -> { val calc = ((( bp -  point ) / bp ) * 100).toInt(); if (calc > 0) calc else null }
                                            else -> null
                                        }
                                    }
                            },
                            chipsAmountType = when {
                                // The bounds are inclusive: null or 65,000 chips → SMALLEST,
                                // 100,000 → SMALL, 300,000 → NORMAL, 1,000,000 → BIG, and above
                                // 1,250,000 → BIGGEST.
                                chips == null || chips <= 65_000 -> {ChipsAmountType.SMALLEST}
                                chips <= 140_000
                                -> {ChipsAmountType.SMALL
                                }
                                chips <= 325_000
                                -> {ChipsAmountType.NORMAL
                                }
                                chips <= 1_250_000
                                -> {ChipsAmountType.BIG
                                }
                                chips > 1_250_000
                                -> {ChipsAmountType.BIGGEST
                                }
                                else -> {ChipsAmountType.TINY}
                            }
            )
        }
    }
}
