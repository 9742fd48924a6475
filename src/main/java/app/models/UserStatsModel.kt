/*
 * Bundles chips, winnings and bank statistics with a list of integer user selectors.
 */
package app.models

data class UserStatsModel(
    val chips: ChipsStatsModel,
    val winnings: WinningsStatsModel,
    val bank: BankStatsModel,
    val userSelectors: List<Int>
)
