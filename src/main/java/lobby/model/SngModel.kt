/*
 * Update for one sng game: its id and current game state.
 */
package lobby.model

data class SngModel(val id: Long,
                    val state: GameState)
