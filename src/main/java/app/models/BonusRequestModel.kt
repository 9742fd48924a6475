/*
 * Carries an API key together with a chip bonus, with value equality over both fields and a hash
 * built from them in that order.
 */
package app.models

class BonusRequestModel(
    val apiKey: String,
    val chipBonus: ChipBonusModel
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BonusRequestModel) return false
        if (apiKey != other.apiKey) return false
        if (chipBonus != other.chipBonus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = apiKey.hashCode()
        // Equal pairs give equal hashes; the chip bonus part comes from its name alone.
        result = 31 * result + chipBonus.hashCode()
        return result
    }

    override fun toString(): String = "BonusRequestModel(apiKey=$apiKey, chipBonus=$chipBonus)"
}
