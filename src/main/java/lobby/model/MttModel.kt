/*
 * Tournament update: the tournament's id and its current game state.
 */
package lobby.model

data class MttModel(val id: Long,
                    val state: GameState)
