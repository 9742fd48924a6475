// Stand-in for the Iterable SDK (not served by the registry): the handler interfaces an app gives
// IterableConfig, and the action values they receive.
package com.iterable.iterableapi

import android.net.Uri

interface IterableInAppHandler {
    enum class InAppResponse { SHOW, SKIP }

    fun onNewInApp(message: IterableInAppMessage): InAppResponse
}

interface IterableUrlHandler {
    fun handleIterableURL(uri: Uri, actionContext: IterableActionContext): Boolean
}

interface IterableCustomActionHandler {
    fun handleIterableCustomAction(action: IterableAction, actionContext: IterableActionContext): Boolean
}

/** An action: type "openUrl" with the link in data, or a custom action named by its type. */
class IterableAction(val type: String?, val data: String?) {
    fun isOfType(type: String) = this.type == type

    companion object {
        const val ACTION_TYPE_OPEN_URL = "openUrl"
    }
}

enum class IterableActionSource { PUSH, APP_LINK, IN_APP }

class IterableActionContext(val action: IterableAction, val source: IterableActionSource)

class IterableInAppMessage(val messageId: String, val content: Content) {
    class Content(val html: String)
}
