/*
 * Chip bonus result; success and errors default to null when not passed.
 */
package app.models

data class BonusModel(
        val chipBonus: ChipBonusResponseModel?,
        val success: Boolean? = null,
        val errors: Any? = null
)
