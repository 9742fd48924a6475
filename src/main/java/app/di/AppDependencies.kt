package app.di

import org.koin.core.qualifier.StringQualifier
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.dsl.module

object AppDependencies {
    val UNREAD_TICKETS_QUALIFIER = StringQualifier("UNREAD_TICKETS_QUALIFIER")

    /**
     * A default MutableSharedFlow has no replay or buffer, so an emission with no collector is
     * lost.
     */
    val events: MutableSharedFlow<Boolean> = MutableSharedFlow()

    val appModule = module {
        factory(definition = PaymentsViewModelFactory)

        factory(definition = ProUpgradeViewModelFactory)

        // This is the only single here, so every UNREAD_TICKETS_QUALIFIER lookup shares one flow;
        // every other definition is a factory built anew per resolution.
        single(qualifier = UNREAD_TICKETS_QUALIFIER, definition = SingleRepositoryFactory)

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
    }

}
