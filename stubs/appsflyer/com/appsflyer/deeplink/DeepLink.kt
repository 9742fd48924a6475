// Stand-in for the AppsFlyer SDK (does not start here, see AppsFlyerLib): its deep-link values.
package com.appsflyer.deeplink

class DeepLink(val deepLinkValue: String?)

class DeepLinkResult(val status: Status, val deepLink: DeepLink?, val error: Error?) {
    enum class Status { FOUND, NOT_FOUND, ERROR }

    enum class Error { TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR }
}

fun interface DeepLinkListener {
    fun onDeepLinking(result: DeepLinkResult)
}
