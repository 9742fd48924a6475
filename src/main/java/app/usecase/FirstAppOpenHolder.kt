package app.usecase

import app.storage.TournamentRepository

/**
 * Exposes the TournamentRepository as a public read-only property and adds no behaviour.
 */
class FirstAppOpenHolder(val firstAppOpenStoreManager: TournamentRepository)
