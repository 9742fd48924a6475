/*
 * Records one transaction with a timestamp, description, type, chips and balance, compared by
 * value over all five fields.
 */
package app.models

class RecentTransactionsModel(
    val timestamp: Long,
    val description: String,
    val type: String,
    val chips: Int,
    val balance: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentTransactionsModel) return false
        if (timestamp != other.timestamp) return false
        if (description != other.description) return false
        if (type != other.type) return false
        if (chips != other.chips) return false
        if (balance != other.balance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + type.hashCode()
        // Int fields are added directly, so a running value r becomes 31*r+chips; overflow wraps
        // silently instead of failing.
        result = 31 * result + chips
        result = 31 * result + balance
        return result
    }

    override fun toString(): String {
        return "RecentTransactionsModel(timestamp=$timestamp, description=$description, type=$type," +
            " chips=$chips, balance=$balance)"
    }
}
