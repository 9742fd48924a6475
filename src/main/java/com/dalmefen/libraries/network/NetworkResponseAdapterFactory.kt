/*
 * Declares a Retrofit call adapter factory that serves only return types shaped
 * Call<NetworkResponse<T>> and hands T with the connectivity manager to a NetworkResponseAdapter.
 * Returning null lets Retrofit try the next factory for any other type.
 */
package com.dalmefen.libraries.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Serves Call<NetworkResponse<T>> (the form suspend functions returning NetworkResponse<T> ask for).
 */
class NetworkResponseAdapterFactory(
    private val connectivityManager: NetworkConnectivityManager
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        // Checking for ParameterizedType is needed because getParameterUpperBound works only on a
        // type that has type arguments.
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) return null
        return NetworkResponseAdapter(getParameterUpperBound(0, responseType), connectivityManager)
    }
}
