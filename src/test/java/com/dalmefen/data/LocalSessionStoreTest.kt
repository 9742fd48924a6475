/*
 * Builds SessionManager from real storage classes over one SharedPreferences file and logs a user
 * in. A second manager on the same file must then read the access data and the user back, and
 * logout must clear both along with the Iterable email. Each session() call builds all objects
 * anew. Only the preferences file and the process-wide SDK instances carry state from one call to
 * the next, so the test checks what is persisted, not what is held in memory.
 */
package com.dalmefen.data

import android.app.Activity
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.analytics.AnalyticsTools
import app.auth.AuthRepository
import app.core.BuildType
import app.core.MoshiHolder
import app.data.mapper.*
import app.di2.AuthState
import app.di2.ProductsResult
import app.di2.PurchaseResult
import app.di2.PurchaseSdk
import app.di2.SessionManager
import app.models.AccessDataModel
import app.models.FavoritesModel
import app.models.LevelModel
import app.models.ProfileModel
import app.models.UserModel
import app.models.UserType
import app.storage.AccessDataPreferences
import app.storage.AccessTokenStorage
import app.storage.BooleanPreferences
import app.storage.NotificationsPermissionsPreferences
import app.storage.UserPreferencesStore
import app.storage.UserStoreManager
import app.usecase.*
import com.dalmefen.libraries.network.api.AuthApi
import com.dalmefen.libraries.network.api.UserApi
import com.dalmefen.libraries.network.source.AuthRemoteDataSource
import com.iterable.iterableapi.IterableApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import iterable.IterableActionReceiver
import iterable.IterableSetup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import zendesk.ZendeskClient
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

@RunWith(RobolectricTestRunner::class)
class LocalSessionStoreTest {

    // The plain "encrypted_prefs" file that EncryptedPrefsDefinition opens.
    private val prefs = SharedPreferencesStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("encrypted_prefs", Context.MODE_PRIVATE)
    )
    /**
     * The reflective Kotlin adapter lets Moshi handle Kotlin classes without generated adapters.
     * Every store built in session() shares this one instance.
     */
    private val moshi = MoshiHolder(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

    private fun session(): SessionManager {
        val app = RuntimeEnvironment.getApplication()
        // The token and user stores, like every other store here, wrap the same prefs, so all
        // their writes land in the one file.
        val tokens = AccessTokenStorage(prefs, moshi)
        val users = UserStoreManager(prefs, moshi)
        // Never called here: login, reload and logout do not reach the server.
        val retrofit = Retrofit.Builder().baseUrl("https://www.cardroom.example/").build()
        val repository = AuthRepository(
            AuthRemoteDataSource(retrofit.create(AuthApi::class.java), retrofit.create(UserApi::class.java)),
            LoginAsGuestDataMapper(), LoginWithFacebookDataMapper(), LoginWithGoogleDataMapper(), SignUpGuestMapper(),
            SignUpFacebookMapper(), SignUpGoogleMapper(), SignUpValidationMapper(), SignUpMapper(), SignInMapper(),
            TokenMapper(), UserMapper()
        )
        // Every member either does nothing or throws, so any session path that tried to fetch
        // products or buy would fail the test.
        val noPurchases = object : PurchaseSdk {
            override fun init() = Unit
            override fun logOut() = Unit
            override suspend fun getProducts(offering: String?): ProductsResult = error("unused")
            override suspend fun purchase(activity: Activity, sku: String, userId: String, hashSalt: String): PurchaseResult =
                error("unused")
        }
        // Several arguments wrap the same tokens and users objects, so within one session() they
        // all work on shared store instances.
        return SessionManager(
            AccessTokenStoreProvider(tokens), AccessTokenStoreHolder(tokens),
            AppStoreManagers(AccessDataPreferences(prefs, moshi), tokens, NotificationsPermissionsPreferences(prefs, moshi), users,
                UserPreferencesStore(prefs), AnalyticsTools(emptyList()), noPurchases),
            LocalUserReader(users), GetUserUseCase(repository), UserStore(users),
            GuestLinkedStoreHolder(BooleanPreferences(prefs)), ZendeskClient(app),
            IterableSetup(app, BuildType.DEV, IterableActionReceiver()),
        )
    }

    @Test
    fun sessionIsStoredReloadedAndClearedByLogout() = runBlocking {
        // Only the email and whole-object equality are checked later. The other values just fill
        // the constructor.
        val user = UserModel(
            1, "url", "avatar", 2, null, "ok", "a@b.c", FavoritesModel(listOf(3), emptyList()), false, null, true,
            "ann", 500, ProfileModel(null, "FR", "2020", null, 0, "1/2", null, null),
            LevelModel(10, false, "one", 1, 0, 4), null, null, UserType.REGULAR
        )
        // Besides storing the access data and the user, login sets the same email on Iterable and
        // on Zendesk's anonymous identity, as the next two checks require.
        session().login(AccessDataModel("token", "key"), user, AuthState.LoginMethod.EMAIL)
        assertEquals("a@b.c", IterableApi.getInstance().email)
        // The cast requires Zendesk's identity to be an AnonymousIdentity after login. Any other
        // type fails the test with a ClassCastException.
        assertEquals("a@b.c", (Zendesk.INSTANCE.identity as AnonymousIdentity).email)

        // The new manager shares no objects with the first, so these reads can only come from the
        // preferences file.
        val reloaded = session()
        assertEquals(AccessDataModel("token", "key"), reloaded.loadAccessData())
        // The user must come back equal to the one given to login, so every field it compares must
        // survive being stored and read.
        assertEquals(user, reloaded.loadLocalUser())

        reloaded.logout()
        // Fresh managers again, so null here shows that logout removed the entries from the file,
        // not only from memory.
        assertNull(session().loadAccessData())
        assertNull(session().loadLocalUser())
        // Logout also clears the email on the process-wide Iterable instance that login set.
        assertNull(IterableApi.getInstance().email)
    }
}
