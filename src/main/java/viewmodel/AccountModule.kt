/*
 * Declares the account and settings dependencies as Koin factories. Each get() or injection builds
 * a fresh instance, so nothing declared here is shared between screens or between two visits to
 * one screen. Sixteen entries come from prebuilt definitions and the last two are built inline.
 */
package viewmodel

import account.AccountSettings
import app.di.AccountFactory
import app.di.AccountViewModelFactory
import app.di.ProfileViewBinderFactory
import app.di.EditProfileFactory
import app.di.EditProfilePhotoFactory
import app.di.EditProfilePhotoViewModelFactory
import app.di.EditProfileViewModelFactory
import app.di.ZaltaFenViewModelFactory
import app.di.ZaltaFenScreenStateFactory
import app.di.AccountHandlerFactory
import app.di.StatsRendererFactory
import app.di.StatsViewModelFactory
import app.di.SupportFactory
import app.di.SupportViewModelFactory
import app.di.UpgradeFactory
import app.di.UpgradeViewModelFactory
import app.photo.MediaFileResolver
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The settings screens' view models and renderers (the factories of app/di), with the few
 * helpers they need.
 */
val accountModule = module {
    factory(definition = AccountHandlerFactory)

    factory(definition = StatsViewModelFactory)

    factory(definition = ZaltaFenViewModelFactory)

    factory(definition = AccountViewModelFactory)

    factory(definition = EditProfileViewModelFactory)

    factory(definition = EditProfilePhotoViewModelFactory)

    factory(definition = SupportViewModelFactory)

    factory(definition = UpgradeViewModelFactory)

    factory(definition = ProfileViewBinderFactory)

    factory(definition = AccountFactory)

    factory(definition = ZaltaFenScreenStateFactory)

    factory(definition = EditProfilePhotoFactory)

    factory(definition = SupportFactory)

    factory(definition = UpgradeFactory)

    factory(definition = StatsRendererFactory)

    factory(definition = EditProfileFactory)

    // androidContext() returns the context given to Koin at start-up. It throws if Koin was
    // started without one, and the failure shows up at the first get of MediaFileResolver.
    factory { MediaFileResolver(androidContext()) }

    // The one argument is resolved by type from any module loaded in the same container. If no
    // module provides it, the first request for AccountSettings fails.
    factory { AccountSettings(get()) }
}
