/*
 * Declares a Koin module that registers storage singletons: an encrypted SharedPreferences store,
 * the preference stores and repositories, and a named Moshi instance. Each single is built lazily
 * on first lookup and then cached. Because get() resolves constructor arguments by type at that
 * moment, declaration order here does not matter.
 */
package app.di3

import app.storage.AccessDataPreferences
import app.storage.AccessTokenStorage
import app.storage.BooleanPreferences
import app.storage.SettingsRepository
import app.storage.TournamentRepository
import app.storage.NotificationsPermissionsPreferences
import app.storage.UserPreferencesStore
import app.storage.GdprStoreManager
import app.storage.UserStoreManager
import app.usecase.SharedPreferencesStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val storageModule = module {
    single { EncryptedPrefsFactory(androidContext()) }
    // Since single caches the result, createPrefs runs once, and every SharedPreferencesStore
    // lookup shares one encrypted file.
    single { SharedPreferencesStore(get<EncryptedPrefsFactory>().createPrefs()) }
    single { AccessTokenStorage(get(), get()) }
    single { AccessDataPreferences(get(), get()) }
    single { NotificationsPermissionsPreferences(get(), get()) }
    single { BooleanPreferences(get()) }
    single { SettingsRepository(get()) }
    single { TournamentRepository(get()) }
    single { UserStoreManager(get(), get()) }
    single { GdprStoreManager(get(), get()) }
    single { UserPreferencesStore(get()) }
    // Callers must ask with named("MoshiStorage") to get this instance; KotlinJsonAdapterFactory
    // adds reflection-based adapters for Kotlin classes.
    single(named("MoshiStorage")) {
        val clientBuilder = Moshi.Builder().apply {
            add(KotlinJsonAdapterFactory())
        }
        clientBuilder.build()
    }
}
