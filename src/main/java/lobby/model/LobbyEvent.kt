/*
 * Lobby event kinds, each tied to a private event name string such as sngs:new.
 */
package lobby.model

enum class LobbyEvent(private val value: String) {
    TOURNAMENTS("tournaments"),
    RINGS("rings"),
    SNGS("sngs"),
    SNGS_CLOSED("sngs:closed"),
    SNGS_CANCELED("canceled"),
    SNGS_NEW("sngs:new"),
    RINGS_CLOSED("rings:closed"),
    RINGS_NEW("rings:new")
}
