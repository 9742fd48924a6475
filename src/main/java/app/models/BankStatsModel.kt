/*
 * Bank snapshot with a nullable chip count, untyped tickets and recent transactions.
 */
package app.models

data class BankStatsModel(
        val chips: Int?,
        val tickets: List<Any>,
        val recentTransactions: List<RecentTransactionsModel>
)
