/*
 * Holds optional winnings counts for last week, last month and today, compared by value with nulls
 * allowed.
 */
package app.models

class WinningsStatsModel(
    val lastWeek: Int?,
    val lastMonth: Int?,
    val today: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WinningsStatsModel) return false
        if (lastWeek != other.lastWeek) return false
        if (lastMonth != other.lastMonth) return false
        if (today != other.today) return false

        return true
    }

    override fun hashCode(): Int {
        // A null counts as 0, so lastWeek=null, lastMonth=2, today=null hashes to 31*(31*0+2)+0 =
        // 62, the same as with lastWeek=0.
        var result = lastWeek?.hashCode() ?: 0
        result = 31 * result + (lastMonth?.hashCode() ?: 0)
        result = 31 * result + (today?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "WinningsStatsModel(lastWeek=$lastWeek, lastMonth=$lastMonth, today=$today)"
}
