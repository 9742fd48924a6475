package app.storage

import app.core.MoshiHolder
import app.usecase.SharedPreferencesStore

/**
 * The local user (UserEntity), as JSON under [key].
 */
class UserStoreManager(
    val preferencesProvider: SharedPreferencesStore,
    val jsonProvider: MoshiHolder,
) {
    val key = "USER_KEY"
}

typealias UserStorage = UserStoreManager
