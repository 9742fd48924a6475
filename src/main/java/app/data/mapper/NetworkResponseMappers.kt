package app.data.mapper

import app.auth.Result
import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.BaseResponseDto

/**
 * Maps a response body to its model; map(networkResponse) turns a whole NetworkResponse into the
 * matching Result. A body that says success = false becomes ErrorResult holding that body.
 */
interface NetworkResponseMappers {
    fun map(responseData: Any): Any?

    @Suppress("UNCHECKED_CAST")
    fun <DomainData> map(networkResponse: NetworkResponse<Any?>): Result<DomainData> = when (networkResponse) {
        is NetworkResponse.Success -> {
            val data = networkResponse.data ?: Unit
            if (data is BaseResponseDto && data.success == false) {
                Result.ErrorResult(data)
            } else {
                Result.SuccessResult(map(data) as DomainData)
            }
        }
        is NetworkResponse.HttpError -> Result.HttpErrorResult(networkResponse.throwable, networkResponse.errorCode)
        is NetworkResponse.InternetError -> Result.InternetErrorResult(networkResponse.isNetworkAvailable)
        is NetworkResponse.UnknownError -> Result.UnknownErrorResult(networkResponse.throwable)
    }

    companion object {
        fun <DomainData> map(mapper: NetworkResponseMappers, networkResponse: NetworkResponse<Any?>): Result<DomainData> =
            mapper.map(networkResponse)
    }
}
