package app.data.mapper

/**
 * Stands for the lobby payload mapping; ServerStateMapCollector.mapPayload does the mapping.
 */
class LobbyPayloadMapper
