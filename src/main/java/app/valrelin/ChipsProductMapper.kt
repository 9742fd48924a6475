/*
 * Turns a ChipsProductModel into a ChipsProductUiModel, building the formatted quantity, the price
 * button text, an icon picked by amount tier and an optional percentage ribbon; map is static, so
 * callers need no instance.
 */
package app.valrelin

import app.core.ImageSource
import app.core.NumberFormatter
import app.core.StringSource
import app.models.ChipsAmountType
import app.models.ChipsProductModel
import com.dalmefen.R

class ChipsProductMapper(
    currencyFormatter: NumberFormatter,
) {

    companion object {
        @JvmStatic
        fun map(product: ChipsProductModel): ChipsProductUiModel {
            return ChipsProductUiModel(
                id = product.sku,
                chipsQuantity = product.chipsAmount?.let {
                    // %,d groups digits by the default locale, so a value whose toInt() is 1500000
                    // shows as 1,500,000 under an English locale; a null amount gives
                    // StringSource.EMPTY instead.
                    StringSource.Raw(String.format("%,d", it.toInt()))
                } ?: StringSource.EMPTY,
                chipsLabel = StringSource.Resource(R.string.buy_chips_chips),
                buttonText = StringSource.Raw(product.price),
                imageRes = ImageSource.ResourceSource(
                    when (product.chipsAmountType) {
                        // This when has no else branch, so a new ChipsAmountType constant stops
                        // compilation until it gets its own case; NORMAL and SMALL share one icon.
                        ChipsAmountType.BIGGEST -> R.drawable.ic_chips_highest
                        ChipsAmountType.BIG -> R.drawable.ic_chips_high
                        ChipsAmountType.NORMAL, ChipsAmountType.SMALL -> R.drawable.ic_chips_medium
                        ChipsAmountType.TINY -> R.drawable.ic_chips_small
                        ChipsAmountType.SMALLEST -> R.drawable.ic_chips_smallest
                    }
                ),
                ribbon = product.promotionPercentageValue?.let {
                    // A value of 25 yields "25 %"; a null percentage leaves ribbon null.
                    StringSource.Raw("${it.toInt()} %")
                }
            )
        }
    }
}
