/*
 * Runs the auth use cases from the app's Koin graph against a GameServer on port 8443. Before each
 * test, the host-selection interceptor points at that port and an account with a fresh login is
 * added. The tests cover email sign-in storing its token, a refresh after expiry with exactly one
 * retry, and a refused refresh posting the session-expired event. Tokens are read back from
 * AccessTokenStorage after each call.
 */
package com.dalmefen.data

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.auth.Result
import app.core.OneShotEvent
import app.models.AccessDataModel
import app.models.SignInModel
import app.models.UserType
import app.storage.AccessTokenStorage
import app.usecase.AuthenticateUseCase
import app.usecase.GetUserUseCase
import com.dalmefen.libraries.network.HostSelectionInterceptor
import com.dalmefen.libraries.network.Qualifiers.SESSION_EXPIRATION_QUALIFIER
import com.dalmefen.libraries.storage.entity.AccessDataEntity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.gameserver.GameServer

/** Sign-in, user fetch and token refresh through the app's Koin graph, against the stand-in on another host. */
@RunWith(RobolectricTestRunner::class)
class SignInAndTokenTest {
    /**
     * Both getters read from the global Koin context on every use instead of capturing it once.
     */
    private val koin get() = GlobalContext.get()
    /**
     * JUnit builds a new instance for each test, so this start runs once per test, on the port
     * setHost points to.
     */
    private val server = GameServer.start(port = 8443)
    private val tokens get() = koin.get<AccessTokenStorage>()
    /**
     * The suffix is nanoTime modulo 100000, in 0..99999 (for example "reader4217"), so reruns
     * rarely collide with an existing account.
     */
    private val login = "reader${System.nanoTime() % 100000}"

    @Before
    fun otherHost() {
        // This must run before any use case call, or requests go to the default host.
        koin.get<HostSelectionInterceptor>(named("HOST_SELECTION_INTERCEPTOR")).setHost("https://localhost:8443/")
        server.addAccount(login, "secret1")
    }

    private fun signIn() = runBlocking {
        // The cast throws, and so fails the test at once, on any result other than Success.
        koin.get<AuthenticateUseCase>().execute(SignInModel(login, "secret1")) as AuthenticateUseCase.AuthResult.Success
    }

    private fun fetchUser(access: AccessDataModel) = runBlocking { koin.get<GetUserUseCase>().execute(access) }

    @Test
    fun emailSignInStoresTheTokenAndFetchesTheRegisteredUser() {
        val result = signIn()
        assertEquals(login, result.userModel.username)
        // The test expects the email the server returns to be the login followed by @mail.example.
        assertEquals("$login@mail.example", result.userModel.email)
        assertEquals(UserType.REGULAR, result.userModel.userType)
        // The returned token must be the one now saved in AccessTokenStorage.
        assertEquals(result.accessModel.accessToken, tokens.load()!!.accessToken)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnTheSameHostAndTheCallRetriedOnce() {
        val access = signIn().accessModel
        // After expireTokens() the old token is expected to be refused, so fetchUser succeeds only
        // through a refresh.
        server.expireTokens()
        assertTrue(fetchUser(access) is GetUserUseCase.GetUserResult.Success)
        // A successful refresh must leave a different token in storage.
        assertNotEquals(access.accessToken, tokens.load()!!.accessToken)
        // The refreshed token is stale at once: the one retry gets 401 and hands it back.
        server.tokenLifetime = Duration.ZERO
        // The finally block restores a one-hour lifetime even if an assert fails, so later calls
        // get normal tokens.
        try {
            server.expireTokens()
            // The original access model is passed in; the cast fails the test unless the use case
            // reports Error.
            val error = fetchUser(access) as GetUserUseCase.GetUserResult.Error
            assertEquals(401, (error.outputError as Result.HttpErrorResult).errorCode)
        } finally {
            server.tokenLifetime = Duration.ofHours(1)
        }
    }

    @Test
    fun aRefusedRefreshReportsTheSessionExpired() {
        val expired = koin.get<MutableLiveData<OneShotEvent<Boolean>>>(SESSION_EXPIRATION_QUALIFIER)
        // `before` is kept so the final check can tell a newly posted event from one already
        // there.
        val before = expired.value // an activity of an earlier test may still observe it: no reset
        // The stored token and key are unknown to the server, so the refresh is refused.
        tokens.save(AccessDataEntity("stale-token", "unknown-api-key"))
        assertTrue(fetchUser(AccessDataModel("stale-token", "unknown-api-key")) is GetUserUseCase.GetUserResult.Error)
        // Runs main-looper tasks that are still queued, such as a posted LiveData value, before
        // the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The identity check demands a new event object, and its content must be true.
        assertTrue(expired.value !== before && expired.value!!.content)
    }
}
