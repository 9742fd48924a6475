package viewmodel

import account.AccountSettings
import app.di.AccountFactory
import app.di.AccountViewModelFactory
import app.di.AppBuildTypeFactory
import app.di.EditProfileFactory
import app.di.EditProfilePhotoFactory
import app.di.EditProfilePhotoViewModelFactory
import app.di.EditProfileViewModelFactory
import app.di.OverviewViewModelFactory
import app.di.PaymentsFactory
import app.di.PaymentsViewModelFactory
import app.di.ProUpgradeFactory
import app.di.ProUpgradeViewModelFactory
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
    factory(definition = PaymentsViewModelFactory)

    factory(definition = ProUpgradeViewModelFactory)

    factory(definition = OverviewViewModelFactory)

    factory(definition = AccountViewModelFactory)

    factory(definition = EditProfileViewModelFactory)

    factory(definition = EditProfilePhotoViewModelFactory)

    factory(definition = SupportViewModelFactory)

    factory(definition = UpgradeViewModelFactory)

    factory(definition = AppBuildTypeFactory)

    factory(definition = AccountFactory)

    factory(definition = PaymentsFactory)

    factory(definition = EditProfilePhotoFactory)

    factory(definition = SupportFactory)

    factory(definition = UpgradeFactory)

    factory(definition = ProUpgradeFactory)

    factory(definition = EditProfileFactory)

    factory { MediaFileResolver(androidContext()) }

    factory { AccountSettings(get()) }
}
