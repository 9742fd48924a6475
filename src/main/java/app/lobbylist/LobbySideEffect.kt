package app.lobbylist

/**
 * The lobby sends no side effects; LobbyFragment.handleSideEffect does nothing.
 */
sealed class LobbySideEffect
