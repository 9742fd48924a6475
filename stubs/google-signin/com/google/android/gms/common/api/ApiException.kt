// Stand-in for Google Play services (play-services-base): ApiException and Status, how the
// Google sign-in stand-in reports a failed or cancelled sign-in.
package com.google.android.gms.common.api

class Status(val statusCode: Int, val statusMessage: String? = null)

open class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage.orEmpty()}") {
    val statusCode: Int get() = status.statusCode
}
