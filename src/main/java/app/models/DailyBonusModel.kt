/*
 * Holds bonus chips and consecutive days as text, plus a list of future payout amounts.
 */
package app.models

data class DailyBonusModel(
    val bonusChips: String,
    val consecutiveDays: String,
    val futurePayouts: List<Int>,
)
