/*
 * Bank snapshot in which chips may be null, both lists are required and ticket elements are
 * untyped.
 */
package com.dalmefen.libraries.network.dto

data class BankStatsDto(
    val chips: Int?,
    val tickets: List<Any?>,
    val recentTransactions: List<RecentTransactionsDto>,
)
