/*
 * Accepts a LobbyRepository at construction and declares no members.
 */
package app.usecase

import app.auth.LobbyRepository

class LobbyRepositoryProvider(
    repository: LobbyRepository
)
