// Stand-in for the Iterable SDK (com.iterable:iterableapi, not served by the registry): the SDK's
// entry point. It keeps the configuration it is initialised with and the current user.
package com.iterable.iterableapi

import android.content.Context

class IterableApi private constructor() {
    var context: Context? = null
        private set
    var apiKey: String? = null
        private set
    var config: IterableConfig = IterableConfig.Builder().build()
        private set
    var email: String? = null
        private set
    var userId: String? = null
        private set

    val inAppManager = IterableInAppManager(this)

    fun setEmail(email: String?) {
        this.email = email
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    companion object {
        private val sharedInstance = IterableApi()

        @JvmStatic
        fun getInstance(): IterableApi = sharedInstance

        @JvmStatic
        fun initialize(context: Context, apiKey: String, config: IterableConfig) {
            sharedInstance.context = context.applicationContext
            sharedInstance.apiKey = apiKey
            sharedInstance.config = config
        }
    }
}
