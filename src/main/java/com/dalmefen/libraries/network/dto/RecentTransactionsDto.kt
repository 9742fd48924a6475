/*
 * Holds one recent transaction: time, description, type, chip count and resulting balance, none
 * nullable.
 */
package com.dalmefen.libraries.network.dto

data class RecentTransactionsDto(
    val timestamp: Long,
    val description: String,
    val type: String,
    val chips: Int,
    val balance: Int
)
