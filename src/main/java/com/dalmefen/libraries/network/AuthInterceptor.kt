/*
 * Adds the stored access token to each request as a Bearer Authorization header, and handles a 401
 * reply with one token refresh and retry. On a 401 it closes that response, posts the stored api
 * key to the token endpoint through a separate client on the same thread, then either saves the
 * new token or posts a session-expired event. It then rebuilds the header from storage and
 * proceeds again, returning the retry's response as is, even if that is also a 401.
 */
package com.dalmefen.libraries.network

import androidx.lifecycle.MutableLiveData
import app.storage.AccessTokenStorage
import com.dalmefen.libraries.network.dto.TokenResponseDto
import com.dalmefen.libraries.storage.entity.AccessDataEntity
import app.core.MoshiHolder
import app.core.OneShotEvent
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.squareup.moshi.internal.NullSafeJsonAdapter

class AuthInterceptor(
    private val storeManager: AccessTokenStorage,
    private val sessionExpirationLiveData: MutableLiveData<OneShotEvent<Boolean>>,
    private val okHttpForRefresh: OkHttpClient,
    private val jsonConverter: MoshiHolder)
  : Interceptor {

  companion object {
    const val AUTH_HEADER = "Authorization"
    const val BEARER = "Bearer"

    const val ERROR_REFRESH_TOKEN_CODE = 235475435
  }

  /**
   * When storage holds no entry or no token, no header is added and the request goes out without
   * authorization.
   */
  private fun addAuthTokens(builder: Request.Builder) {
    val cookie = storeManager.load()?.accessToken
    cookie?.let {
      builder.addHeader(AUTH_HEADER, "$BEARER $it")
    }
  }

  /**
   * Without a stored api key no call is made and onResult(false) runs, so no session-expired event
   * is posted.
   */
  private fun refreshAccessToken(onToken: (String, String?) -> Unit, onResult: (Boolean) -> Unit) {
    val apiKey = storeManager.load()?.apiKey
    apiKey?.let {
      requestAccessToken(it, onToken, onResult)
    } ?: onResult(false)
  }

  private fun requestAccessToken(apiKey: String, onToken: (String, String?) -> Unit, onResult: (Boolean) -> Unit) {
    val formBody = FormBody.Builder()
        .add("api_key", apiKey)
        .build()
    val request = Request.Builder()
        .post(formBody)
        .url("https://www.cardroom.example/api/v2/tokens")
        .build()

    // This blocks the calling thread and goes through the separate refresh client, not this chain;
    // that client's host selection sends it to the same host as every other call.
    val tokenResponse = okHttpForRefresh.newCall(request).execute()

    // Only a 401 from the token endpoint counts as session end; any other error code leaves
    // storage unchanged and posts nothing.
    if (!tokenResponse.isSuccessful) {
      tokenResponse.close()
      onResult(tokenResponse.code == 401)
      return
    }

    val responseBodyString = tokenResponse.body!!.string()
    val jsonAdapter = jsonConverter.moshi.adapter(TokenResponseDto::class.java)
    // A JSON null body or a missing token field gives a null token, which the onToken callback
    // treats as session expiry.
    val tokenDto = NullSafeJsonAdapter<TokenResponseDto>(jsonAdapter).fromJson(responseBodyString)

    val token = tokenDto?.token
    tokenResponse.close()
    onToken(apiKey, token)
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    val builder = request.newBuilder()
    addAuthTokens(builder)

    val response = chain.proceed(builder.build())

    if (response.code == 401) {
      response.close()
      refreshAccessToken({ apiKey, token ->
        if (token.isNullOrEmpty()) {
          sessionExpirationLiveData.postValue(OneShotEvent(true))
        } else {
          storeManager.save(AccessDataEntity(apiKey = apiKey, accessToken = token))
        }
      }) { sessionEnd ->
        if (sessionEnd) {
          sessionExpirationLiveData.postValue(OneShotEvent(true))
        }
      }
      // Drop the rejected token so the retry carries only the current one
      builder.removeHeader(AUTH_HEADER)
      addAuthTokens(builder)
      // The retry reads storage again, so it carries the new token only when the refresh saved
      // one; otherwise it reuses the old token.
      return chain.proceed(builder.build())
    }

    return response
  }
}
