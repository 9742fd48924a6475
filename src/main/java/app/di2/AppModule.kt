/*
 * Declares the app's Koin dependency graph as one module holding use cases, stores, mappers,
 * repositories, billing and network helpers. Each entry passes a prebuilt definition lambda to
 * single or factory, and Koin keys the binding by that lambda's return type plus an optional
 * qualifier. Declaring the module builds nothing; instances are made when a consumer first asks
 * Koin for their type, so code obtains these objects through Koin lookups rather than through this
 * object.
 */
package app.di2

import app.usecase.AccessTokenStoreProvider
import app.usecase.AddFreeChipsUseCase
import app.usecase.AuthenticateGuestUseCase
import app.usecase.AuthenticateUseCase
import app.usecase.AuthenticateWithGoogleUseCase
import app.usecase.CheckBonusUseCase
import app.usecase.DeleteUserAccountUseCase
import app.usecase.FacebookAuthenticator
import app.usecase.FiltersDataStoreHolder
import app.usecase.FirstAppOpenHolder
import app.usecase.GdprAgreementStore
import app.usecase.GetBonusUseCase
import app.usecase.GetChipsDataUseCase
import app.usecase.GetFreeChipsUseCase
import app.usecase.GetTokenUseCase
import app.usecase.GetUserStatsUseCase
import app.usecase.GuestLinkedStoreHolder
import app.usecase.LobbyPayloadHolder
import app.usecase.LocalUserReader
import app.usecase.LoginWithFacebookUseCase
import app.usecase.LoginWithGoogleUseCase
import app.di2.LoginAsGuestDataMapperDefinition
import app.usecase.QuickPlayUseCase
import app.usecase.LobbyRepositoryProvider
import app.usecase.SharedPreferencesStore
import app.usecase.SignInUseCase
import app.usecase.SignUpFacebookUseCase
import app.usecase.SignUpGoogleUseCase
import app.usecase.SignUpUseCase
import app.usecase.StoreHolder
import app.usecase.TicketsUpdateFlagSaver
import app.usecase.TicketsUpdateState
import app.usecase.UserStore
import app.usecase.VerifyPurchaseUseCase
import app.data.mapper.EmptyResponseMapper
import app.data.mapper.LobbyPayloadMapper
import app.data.mapper.LobbyTablesMapper
import app.data.mapper.LoginAsGuestDataMapper
import app.data.mapper.LoginWithFacebookDataMapper
import app.data.mapper.LoginWithGoogleDataMapper
import app.data.mapper.SignInMapper
import app.data.mapper.SignUpFacebookMapper
import app.data.mapper.SignUpGoogleMapper
import app.data.mapper.SignUpGuestMapper
import app.data.mapper.SignUpMapper
import app.data.mapper.SignUpValidationMapper
import app.data.mapper.TokenMapper
import app.data.mapper.UserMapper
import app.data.mapper.UserStatsMapper
import app.data.mapper.UserUpgradeMapper
import app.data.mapper.VoidResponseMapper
import app.auth.AccountRepository
import app.auth.AuthRepository
import app.auth.ChipsRepository
import app.auth.PurchaseRepository
import com.dalmefen.libraries.network.PayloadParser
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

/**
 * As a Kotlin object, it holds the qualifier and the module once per process, reachable from
 * wherever Koin is started.
 */
object AppModule {
    @JvmStatic
    val sessionQualifier: StringQualifier = StringQualifier("SESSION_QUALIFIER")

    // Singletons and factories of the app; only SessionManager is bound under a qualifier.
    val appModule = module {
        // A single keeps one instance per Koin container and builds it lazily on the first get.
        // The order of entries in this block therefore does not set creation order, and a
        // definition may depend on one declared further down.
        single(definition = AuthenticateGuestUseCaseDefinition)

        single(definition = AuthenticateUseCaseDefinition)

        single(definition = gdprAgreementCheckerDefinition)

        // Callers must pass sessionQualifier, as in get(AppModule.sessionQualifier), to reach this
        // instance. Koin matches type and qualifier together, so a lookup of the same type without
        // the qualifier does not resolve to this binding.
        single(sessionQualifier, definition = sessionDefinition)

        single(definition = AppStoreManagersDefinition)

        single(definition = urlWrapperDefinition)

        single(definition = uploadImageUseCaseDefinition)

        single(definition = RequestSignatureDefinition)

        single(definition = UserUpdateUseCaseDefinition)

        // Registered under BillingClient.Builder; PurchaseSdkDefinition requests that exact type.
        single(definition = BillingClientDefinition)

        single(definition = filtersModelProviderDefinition)

        single(definition = LoginAsGuestDataMapperDefinition)

        single(definition = LocalUserReaderDefinition)

        single(definition = GuestLinkedStoreHolderDefinition)

        single(definition = ticketsUpdateStateDefinition)

        single(definition = TicketsUpdateFlagSaverDefinition)

        single(definition = AccessTokenStoreProviderDefinition)

        single(definition = FiltersDataStoreHolderDefinition)

        single(definition = gdprAgreementStoreDefinition)

        single(definition = FirstAppOpenHolderDefinition)

        single(definition = storeHolderDefinition)

        single(definition = UserStoreDefinition)

        single(definition = encryptedPrefsDefinition)

        // The four factory entries from here through AuthenticateWithGoogleUseCaseDefinition build
        // a new object on every get. Any state they hold lasts only for the caller that requested
        // it, unlike the singletons around them.
        factory(definition = loginWithFacebookUseCaseDefinition)

        factory(definition = loginWithGoogleUseCaseDefinition)

        factory(definition = facebookAuthenticatorDefinition)

        factory(definition = AuthenticateWithGoogleUseCaseDefinition)

        // The registrations return to single here, so token retrieval and purchase verification
        // share one instance across all callers.
        single(definition = GetTokenUseCaseDefinition)

        single(definition = VerifyPurchaseUseCaseDefinition)

        single(definition = LobbyPayloadHolderDefinition)

        single(definition = SignUpFacebookUseCaseDefinition)

        single(definition = SignUpGoogleUseCaseDefinition)

        single(definition = SignUpUseCaseDefinition)

        single(definition = SignInUseCaseDefinition)

        single(definition = GetFreeChipsUseCaseDefinition)

        single(definition = GetUserStatsUseCaseDefinition)

        single(definition = checkBonusUseCaseDefinition)

        single(definition = addFreeChipsUseCaseDefinition)

        single(definition = getBonusUseCaseDefinition)

        single(definition = GetChipsDataUseCaseDefinition)

        single(definition = deleteUserAccountUseCaseDefinition)

        single(definition = quickPlayUseCaseDefinition)

        // The lobby repository provider is a singleton as well, so every consumer that resolves it
        // receives the same object.
        single(definition = lobbyRepositoryProviderDefinition)

        single(definition = SignUpGuestUseCaseDefinition)

        // The repository entries here and at ChipsRepositoryFactory, AuthRepositoryDefinition and
        // PurchaseDataFactory are singletons. Every use case that resolves one of these types
        // shares that single instance.
        single(definition = AccountRepositoryFactory)

        single(definition = LoginAsGuestDataMapperDefinition)

        // From here down, the mappers are singletons: each consumer asking for one of these types
        // gets the same instance for the container's lifetime.
        single(definition = SignUpGuestMapperDefinition)

        single(definition = SignUpFacebookMapperDefinition)

        single(definition = SignUpGoogleMapperDefinition)

        single(definition = signUpValidationMapperDefinition)

        single(definition = signUpMapperDefinition)

        single(definition = userStatsMapperDefinition)

        single(definition = signInMapperDefinition)

        single(definition = TokenMapperDefinition)

        single(definition = userMapperDefinition)

        single(definition = AuthRepositoryDefinition)

        single(definition = ChipsRepositoryFactory)

        single(definition = PurchaseDataFactory)

        single(definition = userUpgradeMapperDefinition)

        single(definition = loginWithFacebookDataMapperDefinition)

        single(definition = loginWithGoogleDataMapperDefinition)

        single(definition = voidResponseMapperDefinition)

        single(definition = EmptyResponseMapperDefinition)

        single(definition = LobbyTablesMapperDefinition)

        single(definition = LobbyPayloadMapperDefinition)

        // The payload parser is likewise created once, on its first lookup, and then shared by
        // everything that requests PayloadParser.
        single(definition = payloadParserDefinition)
    }

}
