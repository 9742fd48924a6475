/*
 * Rewrites the host and port of every request to those of a base URL that can be changed, keeping
 * the scheme, path and query.
 */
package com.dalmefen.libraries.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class HostSelectionInterceptor : Interceptor {

  /**
   * Volatile so a setHost call on one thread is seen by requests running on other threads.
   */
  @Volatile
  private var host: String = "https://www.cardroom.example/"

  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    // If the host string does not parse as an HTTP URL, the request passes through unchanged.
    host.toHttpUrlOrNull()?.let { newHost ->
      request.url.newBuilder()
          .host(newHost.host)
          .port(newHost.port)
          .build()
    }?.let { newHttpUrl ->
      request = request.newBuilder().url(newHttpUrl).build()
    }
    return chain.proceed(request)
  }

  fun setHost(newHost: String) {
    host = newHost
  }
}
