package app.usecase

import app.storage.TournamentRepository

/**
 * Declares no members; the repository is held only as a private property.
 */
class FirstAppOpenHolder(val firstAppOpenStoreManager: TournamentRepository)
