/*
 * Exposes a TournamentRepository instance through a public read-only property, adding no
 * behaviour.
 */
package app.usecase

import app.storage.TournamentRepository

class FirstAppOpenStoreHolder(val firstAppOpenStoreManager: TournamentRepository)
