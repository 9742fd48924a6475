/*
 * Holds an Int min and max pair that is compared by value.
 */
package app.models

class BringsModel(
    val min: Int,
    val max: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BringsModel) return false
        if (min != other.min) return false
        return max == other.max
    }

    override fun hashCode(): Int {
        var result = min
        // For min=1 and max=2 the hash is 31*1+2 = 33, while min=2 and max=1 gives 63, so swapping
        // the fields changes the hash.
        result = 31 * result + max
        return result
    }

    override fun toString(): String = "BringsModel(min=$min, max=$max)"
}
