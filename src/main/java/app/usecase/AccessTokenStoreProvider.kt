/*
 * Exposes the given AccessTokenStorage through a public read-only property and nothing else.
 */
package app.usecase

import app.storage.AccessTokenStorage

class AccessTokenStoreProvider(
    val accessTokenStoreManager: AccessTokenStorage,
)
