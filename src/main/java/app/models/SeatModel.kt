/*
 * Describes a seat in which every field may be null, with null-aware equality and hashing over all
 * six fields.
 */
package app.models

class SeatModel(
    val id: Long?,
    val username: String?,
    val chips: String?,
    val url: String?,
    val avatar: String?,
    val country: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeatModel) return false
        // Two nulls compare equal here, so two seats with all fields null are equal.
        if (id != other.id) return false
        if (username != other.username) return false
        if (chips != other.chips) return false
        if (url != other.url) return false
        if (avatar != other.avatar) return false
        if (country != other.country) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so a seat with every field null hashes to 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (chips?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SeatModel(id=$id, username=$username, chips=$chips, url=$url, avatar=$avatar, country=$country)"
    }
}
