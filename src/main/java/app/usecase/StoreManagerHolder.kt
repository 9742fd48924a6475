package app.usecase

import app.storage.UserKeyPreferences

/**
 * Holds one UserKeyPreferences reference and adds no behaviour of its own.
 */
class StoreManagerHolder(
    val storeManager: UserKeyPreferences
)
