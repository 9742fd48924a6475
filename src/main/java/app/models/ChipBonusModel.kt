/*
 * Wraps a single bonus name, with equality and hashing both taken from that string, so equal names
 * give equal hashes.
 */
package app.models

class ChipBonusModel(val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipBonusModel) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String = "ChipBonusModel(name=$name)"
}
