package app.usecase

import app.storage.UserKeyPreferences

/**
 * Exposes the UserKeyPreferences as a public read-only property and adds no behaviour.
 */
class StoreHolder(
    val storeManager: UserKeyPreferences
)
