// Stand-in for the Zendesk SDK (not served by the registry): zendesk.core.Zendesk, the SDK's
// entry point. It holds the settings it is initialised with and the current identity.
package zendesk.core

import android.content.Context

enum class Zendesk {
    INSTANCE;

    var context: Context? = null
        private set
    var zendeskUrl: String? = null
        private set
    var identity: Identity? = null
        private set

    val isInitialized: Boolean get() = context != null

    fun init(context: Context, zendeskUrl: String, applicationId: String, oauthClientId: String) {
        this.context = context.applicationContext
        this.zendeskUrl = zendeskUrl
    }

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }
}
