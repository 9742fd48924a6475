/*
 * Result of a network call: Success carries the typed payload, while HttpError, InternetError and
 * UnknownError extend NetworkResponse<Nothing>, so covariance lets any error match every payload
 * type.
 */
package com.dalmefen.libraries.network

sealed class NetworkResponse<out ResponseData> {

    data class Success<out ResponseData>(val data: ResponseData) : NetworkResponse<ResponseData>()

    data class HttpError(
        val throwable: Throwable?,
        val errorCode: Int? = null
    ) : NetworkResponse<Nothing>()

    data class InternetError(
        val isNetworkAvailable: Boolean? = null
    ) : NetworkResponse<Nothing>()

    data class UnknownError(val throwable: Throwable? = null) : NetworkResponse<Nothing>()
}
