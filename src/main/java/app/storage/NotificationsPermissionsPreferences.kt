package app.storage

import app.core.MoshiHolder
import app.usecase.SharedPreferencesStore

/**
 * The notifications permissions (NotificationsPermissionsEntity), as JSON under [key].
 */
class NotificationsPermissionsPreferences(
    val preferencesProvider: SharedPreferencesStore,
    val jsonProvider: MoshiHolder,
) {
    val key = "NOTIFICATIONS_PERMISSIONS_KEY"
}
