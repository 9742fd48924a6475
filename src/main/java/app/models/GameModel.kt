/*
 * Pairs a game's name with its GameType and BettingLimit in one immutable value.
 */
package app.models

data class GameModel(
    val name: String,
    val gameType: GameType,
    val limit: BettingLimit
)
