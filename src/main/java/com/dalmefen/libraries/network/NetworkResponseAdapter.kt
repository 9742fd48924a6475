/*
 * Retrofit call adapter that reports successType as the body type to decode and hands each call to
 * NetworkResponseCall, along with the connectivity manager.
 */
package com.dalmefen.libraries.network

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

internal class NetworkResponseAdapter(
    private val successType: Type,
    private val networkConnectivityManager: NetworkConnectivityManager
) : CallAdapter<Any, Call<NetworkResponse<Any>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<Any>): Call<NetworkResponse<Any>> = NetworkResponseCall(call, networkConnectivityManager)
}
