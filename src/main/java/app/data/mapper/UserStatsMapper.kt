/*
 * Flattens the nested user object of a stats DTO into a UserStatsModel. It holds chip stats,
 * winnings stats, bank details and the user's selectors, each copied field by field.
 */
package app.data.mapper

import app.models.BankStatsModel
import app.models.ChipsStatsModel
import app.models.RecentTransactionsModel
import app.models.UserStatsModel
import app.models.WinningsStatsModel
import com.dalmefen.libraries.network.dto.UserStatsResponseDto

class UserStatsMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as UserStatsResponseDto
    // Null entries in the bank tickets are dropped, so [a, null, b] becomes [a, b].
    val user = responseData.user
    return UserStatsModel(
        ChipsStatsModel(
            user.stats.chips.lastWeek,
            user.stats.chips.lastMonth,
            user.stats.chips.inPlay
        ),
        WinningsStatsModel(
            user.stats.winnings.lastWeek,
            user.stats.winnings.lastMonth,
            user.stats.winnings.today
        ),
        BankStatsModel(
            user.bank.chips,
            user.bank.tickets.filterNotNull(),
            user.bank.recentTransactions.map {
              // Each recent transaction maps to one model in the same order, with positional
              // arguments timestamp, description, type, chips and balance.
              RecentTransactionsModel(
                  it.timestamp,
                  it.description,
                  it.type,
                  it.chips,
                  it.balance
              )
            }
        ),
        user.userSelectors
    )
  }
}
