/*
 * Holds one bonus record with numeric ids plus a string name, chips, record id and timestamps,
 * compared field by field by value.
 */
package app.models

class ChipBonusResponseModel(
    val id: Long,
    val userId: Long,
    val name: String,
    val chips: String,
    val bankRecordId: String,
    val createdAt: String,
    val updatedAt: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipBonusResponseModel) return false
        // Equality checks all seven fields, so two copies of a record that differ only in
        // updatedAt are not equal.
        if (id != other.id) return false
        if (userId != other.userId) return false
        if (name != other.name) return false
        // Chips are compared as text, so "100" and "0100" count as different.
        if (chips != other.chips) return false
        if (bankRecordId != other.bankRecordId) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the upper and lower 32 bits together, and each later field is mixed
        // in with the 31 multiplier in declaration order.
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + chips.hashCode()
        result = 31 * result + bankRecordId.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChipBonusResponseModel(id=$id, userId=$userId, name=$name, chips=$chips," +
            " bankRecordId=$bankRecordId, createdAt=$createdAt, updatedAt=$updatedAt)"
    }
}
