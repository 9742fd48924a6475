/*
 * Checks that NetworkResponseCall, wrapping a Retrofit call, yields a body that TokenMapper turns
 * into the matching Result error. FakeCall makes execute() return or throw whatever its lambda
 * gives. tokenResult runs that call through the wrapper, with a NetworkConnectivityManager on the
 * Robolectric application, and then through TokenMapper. The offline case first sets the
 * ConnectivityManager shadow to have no active network, so the wrapper meets both a thrown
 * IOException and missing connectivity.
 */
package com.dalmefen.data

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import app.auth.Result
import app.data.mapper.TokenMapper
import app.models.TokenResponseModel
import com.dalmefen.libraries.network.NetworkConnectivityManager
import com.dalmefen.libraries.network.NetworkResponseCall
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class NetworkResponseCallTest {

    private val context = RuntimeEnvironment.getApplication()

    /** A Retrofit call that answers execute() with a fixed outcome. */
    private class FakeCall(private val outcome: () -> Response<Any>) : Call<Any> {
        // The lambda runs on every call, so a throwing lambda makes execute() itself throw; that
        // is how the IOException reaches the wrapper.
        override fun execute() = outcome()
        override fun enqueue(callback: Callback<Any>) = TODO()
        override fun isExecuted() = false
        override fun cancel() = Unit
        override fun isCanceled() = false
        override fun clone() = this
        override fun request() = TODO()
        override fun timeout() = TODO()
    }

    private fun tokenResult(call: Call<Any>): Result<TokenResponseModel> {
        // The wrapper's execute() runs synchronously here, and the test sees its outcome only as
        // TokenMapper maps it.
        val response = NetworkResponseCall(call, NetworkConnectivityManager(context)).execute().body()!!
        return TokenMapper().map(response)
    }

    @Test
    fun httpErrorBecomesHttpErrorResult() {
        val result = tokenResult(FakeCall { Response.error(500, "".toResponseBody()) })
        // The cast fails the test if any other Result comes back; the 500 status must come through
        // unchanged as errorCode.
        assertEquals(500, (result as Result.HttpErrorResult).errorCode)
    }

    @Test
    fun noNetworkBecomesInternetErrorResult() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        // Both the default-network flag and the active NetworkInfo are cleared, so the
        // connectivity check finds no network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val result = tokenResult(FakeCall { throw IOException("offline") })
        assertEquals(Result.InternetErrorResult(false), result)
    }
}
