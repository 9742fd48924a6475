/*
 * Wraps an AccessTokenStorage in a public read-only property and adds no behaviour.
 */
package app.usecase

import app.storage.AccessTokenStorage

class AccessTokenStoreHolder(val accessTokenStoreManager: AccessTokenStorage)
