/*
 * Describes a product by sku, price text, optional amount and promotion, popularity flag and size
 * tier, with value equality over all six fields.
 */
package app.models

class ChipsProductModel(
    val sku: String,
    val price: String,
    val chipsAmount: Int?,
    val isPopular: Boolean,
    val promotionPercentageValue: Int?,
    val chipsAmountType: ChipsAmountType
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipsProductModel) return false

        if (sku != other.sku) return false
        if (price != other.price) return false
        if (chipsAmount != other.chipsAmount) return false
        if (isPopular != other.isPopular) return false
        if (promotionPercentageValue != other.promotionPercentageValue) return false
        if (chipsAmountType != other.chipsAmountType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + price.hashCode()
        // A null chipsAmount contributes 0, the same as an amount of 0, so those two products hash
        // alike but stay unequal.
        result = 31 * result + (chipsAmount?.hashCode() ?: 0)
        // The flag adds 1 when popular and 0 otherwise.
        result = 31 * result + (if (isPopular) 1 else 0)
        result = 31 * result + (promotionPercentageValue?.hashCode() ?: 0)
        // Enum hashCode is identity-based, so this part can differ between process runs even for
        // equal products.
        result = 31 * result + chipsAmountType.hashCode()
        return result
    }

    override fun toString(): String = "ChipsProductModel(sku=$sku, price=$price, chipsAmount=$chipsAmount," +
        " isPopular=$isPopular, promotionPercentageValue=$promotionPercentageValue, chipsAmountType=$chipsAmountType)"
}
