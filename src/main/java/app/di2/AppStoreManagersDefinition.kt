/*
 * Koin definition that resolves seven store, analytics and SDK dependencies from the scope and
 * passes them to AppStoreManagers by named argument. The second parameter is never read, so
 * callers cannot pass values in, and each get throws if its type has no binding.
 */
package app.di2

import app.analytics.AnalyticsTools
import app.storage.AccessDataPreferences
import app.storage.AccessTokenStorage
import app.storage.NotificationsPermissionsPreferences
import app.storage.UserStoreManager
import app.storage.UserPreferencesStore
import app.usecase.AppStoreManagers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppStoreManagersDefinition :
    (Scope, ParametersHolder) -> AppStoreManagers {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppStoreManagers {
        val accessDataStore = p1.get<AccessDataPreferences>()
        val authTokenStorage = p1.get<AccessTokenStorage>()
        val userDataPrefs = p1.get<UserStoreManager>()
        val notificationsPrefs = p1.get<NotificationsPermissionsPreferences>()
        val userPrefs = p1.get<UserPreferencesStore>()
        val analyticsTools = p1.get<AnalyticsTools>()
        val purchaseSdk = p1.get<PurchaseSdk>()
        // The argument names do not match the resolved types one to one: AccessDataPreferences
        // fills filtersDataStoreManager and UserPreferencesStore fills appUsageStoreManager.
        return AppStoreManagers(
            filtersDataStoreManager = accessDataStore,
            accessTokenStoreManager = authTokenStorage,
            userStoreManager = userDataPrefs,
            notificationsPermissionsStoreManager = notificationsPrefs,
            appUsageStoreManager = userPrefs,
            analyticsTools = analyticsTools,
            purchaseSdk = purchaseSdk
        )
    }
}
