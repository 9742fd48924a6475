/*
 * Keeps the app's login session in preference-backed stores and exposes it as an AuthState. The
 * constructor reads any stored token to pick the starting state. login writes the token and user,
 * sets the support and messaging identities, and then reports the new state through
 * onSessionChanged. refreshUser fetches the user remotely, merges it with cached fields, saves it
 * and reports it through onUserUpdated. updateUser patches the cached user locally, and logout or
 * onExpired remove the stored session data.
 */
package app.di2

import app.models.AccessDataModel
import app.models.UserModel
import app.models.UserType
import app.usecase.AccessTokenStoreHolder
import app.usecase.AccessTokenStoreProvider
import app.usecase.AppStoreManagers
import app.usecase.GetUserUseCase
import app.usecase.GuestLinkedStoreHolder
import app.usecase.LocalUserReader
import app.usecase.UserStore
import zendesk.ZendeskClient
import zendesk.ZendeskProperties
import com.dalmefen.libraries.storage.entity.AccessDataEntity
import iterable.IterableProperties
import iterable.IterableSetup
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

class SessionManager(
    private val getAccessDataUseCase: AccessTokenStoreProvider,
    private val saveAccessTokenUseCase: AccessTokenStoreHolder,
    private val clearSessionUseCase: AppStoreManagers,
    private val getLocalUserUseCase: LocalUserReader,
    private val getUserUseCase: GetUserUseCase,
    private val saveLocalUserUseCase: UserStore,
    private val getGuestLinkedUseCase: GuestLinkedStoreHolder,
    private val zendeskClient: ZendeskClient,
    val messagingInitializer: IterableSetup,
) {
    /**
     * Set once in init and reassigned by login, logout and onExpired; the user held in LoggedIn is
     * not replaced by refreshUser or updateUser.
     */
    var state: AuthState

    init {
        val accessData = loadAccessData()
        state = if (accessData != null && accessData.accessToken.isNotEmpty()) {
             // A non-empty token with no cached user makes the non-null assertion throw during
             // construction. The login method is passed as null because login never stores it.
             AuthState.LoggedIn(accessData, loadLocalUser()!!, null)
        } else {
            AuthState.LoggedOut
        }
    }

    /**
     * Only login and onExpired call this; logout on its own changes state without notifying.
     */
    var onSessionChanged: ((AuthState) -> Unit)? = null

    var onUserUpdated: ((UserModel) -> Unit)? = null

    /**
     * Each store has its own key removed through an editor from that store's preferences provider,
     * so the other keys in the same preferences stay in place.
     */
    suspend fun logout() {
        // Drop every stored session value
        clearSessionUseCase.accessTokenStoreManager.let { store ->
            val editor = store.preferencesProvider.get().edit()
            editor.remove(store.key)
            editor.apply()
        }
        clearSessionUseCase.filtersDataStoreManager.let { store ->
            val editor = store.preferencesProvider.get().edit()
            editor.remove(store.key)
            editor.apply()
        }
        clearSessionUseCase.notificationsPermissionsStoreManager.let { store ->
            val editor = store.preferencesProvider.get().edit()
            editor.remove(store.key)
            editor.apply()
        }
        val localUserEditor = clearSessionUseCase.userStoreManager.preferencesProvider.get().edit()
        localUserEditor.remove(clearSessionUseCase.userStoreManager.key)
        localUserEditor.apply()
        clearSessionUseCase.appUsageStoreManager.let { store ->
            val editor = store.preferencesProvider.get().edit()
            editor.remove(store.key)
            editor.apply()
        }
        // Passes null to the messaging setup where login passes the user's id and email; the
        // support identity set in login is left as it is.
        messagingInitializer.applyProperties(null)
        state = AuthState.LoggedOut
    }

    /**
     * Builds a new model from only the token and API key of the stored entity, and returns null
     * when nothing is stored.
     */
    fun loadAccessData(): AccessDataModel? {
        val accessDataModel = getAccessDataUseCase.accessTokenStoreManager.load()
        return if (accessDataModel != null) {
            AccessDataModel(
                accessToken = accessDataModel.accessToken,
                apiKey = accessDataModel.apiKey,
            )
        } else {
            null
        }
    }
    fun loadLocalUser(): UserModel?{
        return getLocalUserUseCase.loadUser()
    }

    // Quand login réussit
    suspend fun login(
        accessModel: AccessDataModel,
        userModel: UserModel,
        method: AuthState.LoginMethod
    ) {
        val accessData = AccessDataEntity(
            accessModel.accessToken,
            accessModel.apiKey,
        )
        saveAccessTokenUseCase.accessTokenStoreManager.save(accessData)
        saveLocalUserUseCase.saveUser(userModel)

        // A null or blank name falls back to the username, so a name of "  " sends the username to
        // the support identity.
        val name = if (userModel.name.isNullOrBlank()) userModel.username else userModel.name!!

        // Only the email and name from these properties reach the support identity builder below.
        val props = ZendeskProperties(userModel.id.toString(), name, userModel.email)

        Zendesk.INSTANCE.setIdentity(
            AnonymousIdentity.Builder()
                .withEmailIdentifier(props.email)
                .withNameIdentifier(props.name)
                .build()
        )
        messagingInitializer.applyProperties(
            IterableProperties(
                userId = userModel.id.toString(),
                email = userModel.email,
            )
        )

        // The state changes only after the token and user are saved and both identities are set,
        // so observers see a session whose data is already stored.
        state = AuthState.LoggedIn(accessModel,  userModel,method)
        onSessionChanged?.invoke(state)
    }

    // Quand token expire
    suspend fun onExpired() {
        // logout already sets LoggedOut; this path also notifies observers, which logout alone
        // does not.
        logout()
        state = AuthState.LoggedOut

        onSessionChanged?.invoke(state)
    }

    suspend fun refreshUser() {
        val accessData = loadAccessData() ?: return   // pas de token → rien à faire

        // Read before the remote call and true only when a cached user exists with purchases set.
        val wasPurchase = loadLocalUser()?.purchases == true
        val result = getUserUseCase.execute(accessData)

        // Any result other than Success leaves the cache unchanged and fires no callback.
        if (result is GetUserUseCase.GetUserResult.Success) {

            // Without a cached user type, fall back to the stored guest-linked flag
            val cachedIsLinkedToGuest = loadLocalUser()?.userType
                ?: if (getGuestLinkedUseCase.guestLinkedStoreManager.let { it.preferencesProvider.get().getBoolean(it.key, false) }) UserType.REGULAR
                else UserType.GUEST

            // Purchases never revert to false: a cached true with a server false still gives true.
            val newIsPurchased = wasPurchase || result.userModel.purchases

            // provider and uid come from the cache and replace the server's values, so both become
            // null when no user is cached. userType falls back to REGULAR when the guest-linked
            // flag is true and to GUEST otherwise.
            val updated = result.userModel.copy(
                purchases = newIsPurchased,
                provider = loadLocalUser()?.provider,
                uid = loadLocalUser()?.uid,
                userType = cachedIsLinkedToGuest
            )
            saveLocalUserUseCase.saveUser(updated)

            onUserUpdated?.invoke(updated)
        }
    }


    /**
     * requireNotNull throws IllegalArgumentException when no user is cached. Each null field in
     * updateModel keeps the current value, so no field can be cleared to null here. Numeric fields
     * are converted first; for example, tickets uses toLong and awards uses toInt.
     */
    fun updateUser(updateModel: UpdateUserModel) {
        val currentUser = requireNotNull(loadLocalUser())

        val updatedUser = currentUser.copy(

            url = updateModel.url ?: currentUser.url,
            avatar = updateModel.avatar?: currentUser.avatar,
            tickets = updateModel.tickets?.toLong()?: currentUser.tickets,
            status = updateModel.status?: currentUser.status,
            email = updateModel.email?: currentUser.email,
            provider = updateModel.provider?: currentUser.provider,
            userType = updateModel.userType?: currentUser.userType,
            uid = updateModel.uid?: currentUser.uid,
            favorites = currentUser.favorites.copy(
                rings = updateModel.rings?: currentUser.favorites.rings,
                tournaments = updateModel.tournaments?:currentUser.favorites.tournaments
            ),

            premium = updateModel.premium?:currentUser.premium,
            name = updateModel.name?:currentUser.name,
            purchases = updateModel.purchases?:currentUser.purchases,
            username = updateModel.username?:currentUser.username,
            chips = updateModel.chips?.toLong()?:currentUser.chips,
            profile = currentUser.profile.copy(
                gender = updateModel.gender?:currentUser.profile.gender,
                country = updateModel.country?:currentUser.profile.country,
                playerSince = updateModel.playerSince?:currentUser.profile.playerSince,
                lastSeen = updateModel.lastSeen?:currentUser.profile.lastSeen,
                awards = updateModel.awards?.toInt()?:currentUser.profile.awards,
                stake = updateModel.stake?:currentUser.profile.stake,
                location = updateModel.location?:currentUser.profile.location,
                about = updateModel.about?:currentUser.profile.about
            ),
            level = currentUser.level.copy(
                end = updateModel.end?.toInt()?:currentUser.level.end,
                max = updateModel.max?:currentUser.level.max,
                name = updateModel.levelName?:currentUser.level.name,
                number = updateModel.number?.toInt()?:currentUser.level.number,
                start = updateModel.start?.toInt()?:currentUser.level.start,
                points = updateModel.points?.toInt()?:currentUser.level.points
            )

        )

        // Only saves the user; neither callback fires and state keeps its old user.
        saveLocalUserUseCase.saveUser(updatedUser)
    }

}
