package app.di2

import app.usecase.AccessTokenStoreProvider
import app.usecase.AddFreeChipsUseCase
import app.usecase.AppStoreManagers
import app.usecase.AuthenticateGuestUseCase
import app.usecase.AuthenticateUseCase
import app.usecase.AuthenticateWithGoogleUseCase
import app.usecase.AuthenticationClient
import app.usecase.CheckBonusUseCase
import app.usecase.ClaimFreeChipsUseCase
import app.usecase.DeleteUserAccountUseCase
import app.usecase.FacebookAuthenticator
import app.usecase.FiltersDataStoreHolder
import app.usecase.FiltersModelProvider
import app.usecase.FirstAppOpenHolder
import app.usecase.GdprAgreementChecker
import app.usecase.GdprAgreementStore
import app.usecase.GetBonusUseCase
import app.usecase.GetChipsDataUseCase
import app.usecase.GetFreeChipsUseCase
import app.usecase.GetTokenUseCase
import app.usecase.GetUserStatsUseCase
import app.usecase.GuestLinkedStoreHolder
import app.usecase.GuestLinkedStoreHolder2
import app.usecase.ListItem
import app.usecase.LobbyPayloadHolder
import app.usecase.LocalUserReader
import app.usecase.LoginWithFacebookUseCase
import app.usecase.LoginWithGoogleUseCase
import app.di2.ModelFactory
import app.usecase.QuickPlayTableUseCase
import app.usecase.QuickPlayUseCase
import app.usecase.RepositoryHolder2
import app.usecase.RepositoryHolder3
import app.usecase.SharedPreferencesStore
import app.usecase.SignInScreenViewModel
import app.usecase.SignInUseCase
import app.usecase.SignInViewModel
import app.usecase.SignUpFacebookUseCase
import app.usecase.SignUpGoogleUseCase
import app.usecase.SignUpUseCase
import app.usecase.StoreHolder
import app.usecase.SupportViewModel
import app.usecase.TicketsUpdateFlagSaver
import app.usecase.TicketsUpdateState
import app.usecase.UploadImageUseCase
import app.usecase.UrlWrapper
import app.usecase.UserStore
import app.usecase.UserStoreManager
import app.usecase.UserUpdateUseCase
import app.usecase.VerifyPurchaseUseCase
import app.data.mapper.BonusMapper
import app.data.mapper.ChipsMapper
import app.data.mapper.EditProfileViewModel
import app.data.mapper.EmptyResponseMapper
import app.data.mapper.LobbyPayloadMapper
import app.data.mapper.LobbyTablesMapper
import app.data.mapper.LoginAsGuestDataMapper
import app.data.mapper.LoginWithFacebookDataMapper
import app.data.mapper.LoginWithGoogleDataMapper
import app.data.mapper.NetworkResponseMappers
import app.data.mapper.ProfileMapper
import app.data.mapper.SignInMapper
import app.data.mapper.SignUpFacebookMapper
import app.data.mapper.SignUpGoogleMapper
import app.data.mapper.SignUpGuestMapper
import app.data.mapper.SignUpMapper
import app.data.mapper.SignUpValidationMapper
import app.data.mapper.TableMapper
import app.data.mapper.TicketTournamentProfileViewModel
import app.data.mapper.TokenMapper
import app.data.mapper.TournamentMapper
import app.data.mapper.UserMapper
import app.data.mapper.UserStatsMapper
import app.data.mapper.UserUpgradeMapper
import app.data.mapper.VoidResponseMapper
import app.auth.AccountRepository
import app.auth.AuthRepository
import app.auth.ChipsRepository
import app.auth.ProfileRepository
import app.auth.PurchaseRepository
import app.upload.FilestackClient
import com.dalmefen.libraries.network.PayloadParser
import com.android.billingclient.api.a_2
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

object AppModule {
    /**
     * Makes the qualifier a static field for Java callers, so they need not go through the object
     * instance.
     */
    @JvmStatic
    val sessionQualifier: StringQualifier = StringQualifier("SESSION_QUALIFIER")

    // Singletons and factories of the app; only SessionManager is bound under a qualifier.
    val appModule = module {
        single { AuthenticateGuestUseCase() }

        single { AuthenticateUseCase() }

        // The three get() calls are resolved by type when this singleton is first requested, not
        // when the module loads. Each type must be bound in a loaded module, or creation throws at
        // that first request.
        single { AuthenticationClient(get(), get(), get()) }

        // SessionManager is bound only under sessionQualifier. A plain get<SessionManager>() will
        // not find it; lookups must pass the same qualifier.
        single(sessionQualifier) { SessionManager() }

        single { ModelFactory() }

        single { LocalUserReader() }

        single { GdprAgreementChecker() }

        single { GuestLinkedStoreHolder() }

        single { GuestLinkedStoreHolder2() }

        single { TicketsUpdateState() }

        single { TicketsUpdateFlagSaver() }

        single { AccessTokenStoreProvider() }

        single { FiltersDataStoreHolder() }

        single { GdprAgreementStore() }

        single { FiltersModelProvider() }

        single { ListItem() }

        single { FirstAppOpenHolder() }

        single { StoreHolder() }

        single { UrlWrapper() }

        single { UserStore() }

        single { SharedPreferencesStore() }

        single { UserStoreManager() }

        single { UploadImageUseCase() }

        // A factory builds a new instance on every get(), so nothing is shared between callers.
        // The other factory bindings here behave the same way.
        factory { LoginWithFacebookUseCase() }

        factory { LoginWithGoogleUseCase() }

        // Each requester gets its own authenticator instance, unlike the single-bound use cases
        // around it.
        factory { FacebookAuthenticator() }

        single { FilestackClient() }

        factory { AuthenticateWithGoogleUseCase() }

        single { GetTokenUseCase() }

        single { VerifyPurchaseUseCase() }

        single { LobbyPayloadHolder() }

        single { SignUpFacebookUseCase() }

        single { SignUpGoogleUseCase() }

        single { SignUpUseCase() }

        single { SignInUseCase() }

        single { GetFreeChipsUseCase() }

        single { GetUserStatsUseCase() }

        single { CheckBonusUseCase() }

        single { AddFreeChipsUseCase() }

        single { GetBonusUseCase() }

        single { GetChipsDataUseCase() }

        single { ClaimFreeChipsUseCase() }

        single { UserUpdateUseCase() }

        single { DeleteUserAccountUseCase() }

        single { QuickPlayUseCase() }

        // Bound as single, so every consumer shares one instance and its state for the life of the
        // Koin context.
        single { SupportViewModel() }

        single { RepositoryHolder3() }

        single { RepositoryHolder2() }

        single { QuickPlayTableUseCase() }

        // Both sign-in view models are factories, so each screen that resolves one gets fresh
        // state.
        factory { SignInScreenViewModel() }

        factory { SignInViewModel() }

        single { SignUpGuestUseCase() }

        // Registered under the return type of b_2. Consumers must request that exact type to
        // resolve it.
        single { a_2.b_2() }

        single { AppStoreManagers() }

        single { AccountRepository() }

        single { LoginAsGuestDataMapper() }

        single { SignUpGuestMapper() }

        single { SignUpFacebookMapper() }

        single { SignUpGoogleMapper() }

        single { SignUpValidationMapper() }

        single { SignUpMapper() }

        single { UserStatsMapper() }

        single { NetworkResponseMappers() }

        single { SignInMapper() }

        single { TokenMapper() }

        single { UserMapper() }

        single { AuthRepository() }

        single { ChipsRepository() }

        single { PurchaseRepository() }

        single { UserUpgradeMapper() }

        single { LoginWithFacebookDataMapper() }

        single { LoginWithGoogleDataMapper() }

        single { VoidResponseMapper() }

        single { EmptyResponseMapper() }

        single { LobbyTablesMapper() }

        single { LobbyPayloadMapper() }

        single { TicketTournamentProfileViewModel() }

        single { ProfileMapper() }

        single { ProfileRepository() }

        single { EditProfileViewModel() }

        single { TournamentMapper() }

        single { TableMapper() }

        single { BonusMapper() }

        single { ChipsMapper() }

        single { PayloadParser() }
    }

}
