package lobby.model

import app.models.GameModel
import app.models.Level

/**
 * One row of the lobby list, built from rings_for_lobby and updated from the lobby feed.
 */
data class LobbyTableView(
    val id: Long,
    val tableName: String,
    val gameModel: GameModel,
    val tablePlayers: TablePlayerCounts,
    val stack: StackModel,
    val seats: SeatsModel,
    val stake: Level,
    val averagePot: Int,
    val handsPerHour: Int,
    val favorite: Boolean
)
