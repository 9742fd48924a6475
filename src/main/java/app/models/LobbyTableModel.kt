/*
 * Lobby table snapshot that combines plain table settings with nested stake, game, seat, blind and
 * bring models, while waiting list entries use the network library's RingUserDto type directly.
 */
package app.models

import com.dalmefen.libraries.network.dto.RingUserDto

data class LobbyTableModel(
    val id: Long,
    val name: String,
    val url: String,
    val serverVersion: Int,
    val type: String,
    val closed: Boolean,
    val fast: Boolean,
    val description: String,
    val templateActive: Boolean,
    val minEndorsementRank: Int,
    val avgPot: Int,
    val avgStack: Int,
    val handHours: Int,
    val stake: Level,
    val quickUrl: String,
    val template: Int,
    val game: GameModel,
    val playersIds: List<Long>,
    val waitingList: List<RingUserDto>,
    val promotions: List<Any>,
    val seats: List<SeatModel>?,
    val blinds: BlindsModel,
    val brings: BringsModel
)
