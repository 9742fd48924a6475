/*
 * Groups a user's chip stats, bank stats and a list of integer selectors.
 */
package com.dalmefen.libraries.network.dto

data class UserStatsDto(
    val stats: ChipsDto,
    val bank: BankStatsDto,
    val userSelectors: List<Int>
)
