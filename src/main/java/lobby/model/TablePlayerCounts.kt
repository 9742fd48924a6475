package lobby.model

/**
 * Players seated, the most a table seats, and players on the waiting list.
 */
data class TablePlayerCounts(val players: Int,
                             val maxPlayers: Int,
                             val waiting: Int)
