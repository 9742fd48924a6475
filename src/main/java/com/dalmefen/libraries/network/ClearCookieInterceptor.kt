/*
 * Removes from each outgoing request every header whose name contains "cookie" in any case, so
 * names such as Set-Cookie also match, then passes the request on.
 */
package com.dalmefen.libraries.network

import okhttp3.Interceptor
import okhttp3.Response

class ClearCookieInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val cookiesHeaders = request.headers.filter { (name, _) ->
      name.contains("cookie", true)
    }

    val builder = request.newBuilder()
    cookiesHeaders.forEach { (name, _) ->
      builder.removeHeader(name)
    }

    return chain.proceed(builder.build())
  }
}
