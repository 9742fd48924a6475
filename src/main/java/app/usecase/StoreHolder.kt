package app.usecase

import app.storage.NotificationsPermissionsPreferences

/**
 * Exposes the NotificationsPermissionsPreferences as a public read-only property and adds no behaviour.
 */
class StoreHolder(
    val storeManager: NotificationsPermissionsPreferences
)
