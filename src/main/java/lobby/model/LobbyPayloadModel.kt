/*
 * One lobby message: an update, its event kind, channels and an optional timestamp.
 */
package lobby.model

data class LobbyPayloadModel(val data: Update,
                             val event: LobbyEvent,
                             val channels: List<Any>,
                             val timestamp: Long?)
