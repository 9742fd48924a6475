/*
 * Declares a class built from a LobbyRepository, with no members.
 */
package app.usecase

import app.auth.LobbyRepository

class LobbyRepositoryHolder(repository: LobbyRepository)
