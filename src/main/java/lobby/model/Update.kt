/*
 * Closed set of lobby update payloads, so an exhaustive when must cover every ring, sng and
 * tournament case.
 */
package lobby.model

sealed class Update {
    data class Ring(val ring: RingModel) : Update()
    data class RingClosed(val id: Long) : Update()
    data class RingNew(val newRing: LobbyTableView) : Update()

    data class Sngs(val data: SngModel) : Update()
    data class SngsClosed(val id: Long) : Update()
    data class SngsNew(val id: Long) : Update()

    data class Tournament(val data: MttModel) : Update()
}
