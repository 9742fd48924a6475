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
import app.di2.ModelFactory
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

object AppModule {
    /**
     * Makes the qualifier a static field for Java callers, so they need not go through the object
     * instance.
     */
    @JvmStatic
    val sessionQualifier: StringQualifier = StringQualifier("SESSION_QUALIFIER")

    // Singletons and factories of the app; only SessionManager is bound under a qualifier.
    val appModule = module {
        single(definition = PurchaseManagerFactory)

        single(definition = PurchaseCoordinatorSingleton)

        single(definition = walletServiceDefinition)

        // SessionManager is bound only under sessionQualifier. A plain get<SessionManager>() will
        // not find it; lookups must pass the same qualifier.
        single(sessionQualifier, definition = serviceDefinitionNine)

        single(definition = PurchaseManagerSingleton)

        single(definition = serviceDefZero)

        single(definition = serviceDefinitionFour)

        single(definition = RequestSignatureDefinition)

        single(definition = CheckoutFactory)

        // Registered under BillingClient.Builder; PurchaseSdkDefinition requests that exact type.
        single(definition = BillingClientDefinition)

        single(definition = authServiceDefinition)

        single(definition = ModelFactory)

        single(definition = ProfileFactory)

        single(definition = StorageServiceFactory)

        single(definition = balanceServiceDefinition)

        single(definition = ServerServiceFactory)

        single(definition = AccountServiceFactory)

        single(definition = PaymentServiceFactory)

        single(definition = chatServiceDefinition)

        single(definition = TournamentServiceFactory)

        single(definition = preferenceServiceDefinition)

        single(definition = ConfigFactory)

        single(definition = encryptedPrefsDefinition)

        // A factory builds a new instance on every get(), so nothing is shared between callers.
        // The other factory bindings here behave the same way.
        factory(definition = serviceDefinitionSix)

        factory(definition = serviceDefinitionEight)

        // Each requester gets its own authenticator instance, unlike the single-bound use cases
        // around it.
        factory(definition = serviceDefinitionTen)

        factory(definition = PurchaseViewModelFactory)

        single(definition = PurchaseStoreSingleton)

        single(definition = VerifyPurchaseUseCaseDefinition)

        single(definition = PurchaseHandlerFactory)

        single(definition = SessionServiceFactory)

        single(definition = WalletServiceFactory)

        single(definition = ProfileServiceFactory)

        single(definition = CashierServiceFactory)

        single(definition = ProductFactory)

        single(definition = ReceiptFactory)

        single(definition = tableServiceDefinition)

        single(definition = sessionServiceDefinition)

        single(definition = rewardServiceDefinition)

        single(definition = SessionFactory)

        single(definition = serviceDefinitionOne)

        single(definition = serviceDefinitionSeven)

        single(definition = serviceDefinitionFive)

        single(definition = LocalUserRepoDefinition)

        single(definition = AccountRepositoryFactory)

        single(definition = ModelFactory)

        single(definition = WalletModelFactory)

        single(definition = ChipModelFactory)

        single(definition = RoomModelFactory)

        single(definition = userServiceDefinition)

        single(definition = lobbyServiceDefinition)

        single(definition = profileServiceDefinition)

        single(definition = clockServiceDefinition)

        single(definition = ServiceFactory)

        single(definition = userServiceDefinition2)

        single(definition = AuthRepositoryDefinition)

        single(definition = ChipsRepositoryFactory)

        single(definition = PurchaseDataFactory)

        single(definition = plainServiceDefinitionOne)

        single(definition = plainServiceDefinitionTwo)

        single(definition = plainServiceDefinitionThree)

        single(definition = plainServiceDefinitionFour)

        single(definition = EmptyServiceSingleton)

        single(definition = TableListModelFactory)

        single(definition = LobbyModelFactory)

        single(definition = payloadParserDefinition)
    }

}
