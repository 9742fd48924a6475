/*
 * Outcome wrapper for repository calls: a success carrying data, or one of four error kinds typed
 * as Result of Nothing, which the covariant parameter lets stand in for any Result type.
 */
package app.auth

sealed class Result<out DomainData> {

    data class SuccessResult<out DomainData>(val data: DomainData) : Result<DomainData>()

    data class HttpErrorResult(
        val throwable: Throwable?,
        val errorCode: Int? = null
    ) : Result<Nothing>()

    data class InternetErrorResult(
        val isNetworkAvailable: Boolean? = null
    ) : Result<Nothing>()

    data class UnknownErrorResult(
        val throwable: Throwable? = null
    ) : Result<Nothing>()

    data class ErrorResult(
        val error: Any?
    ) : Result<Nothing>()

}
