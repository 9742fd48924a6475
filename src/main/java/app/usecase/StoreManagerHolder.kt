package app.usecase

import app.storage.NotificationsPermissionsPreferences

/**
 * Holds one NotificationsPermissionsPreferences reference and adds no behaviour of its own.
 */
class StoreManagerHolder(
    val storeManager: NotificationsPermissionsPreferences
)
