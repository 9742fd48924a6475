/*
 * Wraps a Retrofit call so the caller never sees a failure: enqueue and execute both send the
 * delegate's response or throwable through the two map overloads and wrap the result in
 * Response.success. Every other member forwards to the delegate, so cancelling or inspecting this
 * call acts on the wrapped one.
 */
package com.dalmefen.libraries.network

import java.io.IOException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Always answers with a successful Response holding a NetworkResponse: a 2xx body (Unit when
 * empty), HttpError for other codes, InternetError for I/O failures, UnknownError otherwise.
 */
internal class NetworkResponseCall(
    private val delegate: Call<Any>,
    private val networkConnectivityManager: NetworkConnectivityManager
) : Call<NetworkResponse<Any>> {

    override fun enqueue(callback: Callback<NetworkResponse<Any>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(map(response)))
            }

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                // Failures also arrive through onResponse, so the caller's onFailure is never
                // invoked by this call.
                callback.onResponse(this@NetworkResponseCall, Response.success(map(throwable)))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<Any>> = Response.success(
        try {
            map(delegate.execute())
        } catch (throwable: Throwable) {
            // Catches every Throwable, so an IOException becomes InternetError and any other
            // throwable becomes UnknownError instead of propagating.
            map(throwable)
        }
    )

    private fun map(response: Response<Any>): NetworkResponse<Any> =
        if (response.isSuccessful) {
            // A 2xx response without a body, such as a 204, becomes Success(Unit) rather than
            // carrying null.
            NetworkResponse.Success(response.body() ?: Unit)
        } else {
            NetworkResponse.HttpError(HttpException(response), response.code())
        }

    /**
     * InternetError records whether the manager reported a network at the moment the call failed.
     */
    private fun map(throwable: Throwable): NetworkResponse<Any> = when (throwable) {
        is IOException -> NetworkResponse.InternetError(networkConnectivityManager.isNetworkAvailable())
        else -> NetworkResponse.UnknownError(throwable)
    }

    /**
     * Cloning the delegate gives a fresh call that can run again; the connectivity manager is
     * shared by both calls.
     */
    override fun clone(): Call<NetworkResponse<Any>> = NetworkResponseCall(delegate.clone(), networkConnectivityManager)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
