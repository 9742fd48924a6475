package app.auth

/**
 * Failure cases extend Result<Nothing>, so with out variance each one fits any Result<T>.
 */
sealed class Result<out DomainData> {

    data class Success<out DomainData>(val data: DomainData) : Result<DomainData>()

    data class HttpError(
        val throwable: Throwable?,
        val errorCode: Int? = null
    ) : Result<Nothing>()

    data class InternetError(
        val isNetworkAvailable: Boolean? = null
    ) : Result<Nothing>()

    data class UnknownError(
        val throwable: Throwable? = null
    ) : Result<Nothing>()

    data class Error(
        val error: Any?
    ) : Result<Nothing>()

}
