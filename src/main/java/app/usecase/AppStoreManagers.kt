/*
 * Groups the preference stores, the analytics tools and the purchase SDK into one holder whose
 * public properties are set once through the constructor, so a consumer can take a single object
 * instead of seven separate dependencies.
 */
package app.usecase

import app.analytics.AnalyticsTools
import app.di2.PurchaseSdk
import app.storage.AccessDataPreferences
import app.storage.AccessTokenStorage
import app.storage.NotificationsPermissionsPreferences
import app.storage.UserPreferencesStore
import app.storage.UserStoreManager

class AppStoreManagers(
    val filtersDataStoreManager: AccessDataPreferences,
    val accessTokenStoreManager: AccessTokenStorage,
    val notificationsPermissionsStoreManager: NotificationsPermissionsPreferences,
    val userStoreManager: UserStoreManager,
    val appUsageStoreManager: UserPreferencesStore,
    val analyticsTools: AnalyticsTools,
    val purchaseSdk: PurchaseSdk
)
