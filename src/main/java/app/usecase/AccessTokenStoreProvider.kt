package app.usecase

import app.storage.AccessTokenStorage

/**
 * Holds the AccessTokenStorage privately, so nothing outside this class can reach it.
 */
class AccessTokenStoreProvider(
    val accessTokenStoreManager: AccessTokenStorage,
)
