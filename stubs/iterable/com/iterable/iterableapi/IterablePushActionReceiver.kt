// Stand-in for the Iterable SDK (not served by the registry): the receiver of push notification
// taps. As in the SDK, an "openUrl" action goes to the configured IterableUrlHandler and any other
// action to the IterableCustomActionHandler. The action travels in the intent extras
// [EXTRA_ACTION_TYPE] and [EXTRA_ACTION_DATA].
package com.iterable.iterableapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

open class IterablePushActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = IterableAction(intent.getStringExtra(EXTRA_ACTION_TYPE), intent.getStringExtra(EXTRA_ACTION_DATA))
        val actionContext = IterableActionContext(action, IterableActionSource.PUSH)
        val config = IterableApi.getInstance().config
        if (action.isOfType(IterableAction.ACTION_TYPE_OPEN_URL)) {
            action.data?.let { config.urlHandler?.handleIterableURL(Uri.parse(it), actionContext) }
        } else if (action.type != null) {
            config.customActionHandler?.handleIterableCustomAction(action, actionContext)
        }
    }

    companion object {
        const val ACTION_PUSH_OPEN = "com.iterable.push.ACTION_PUSH_OPEN"
        const val EXTRA_ACTION_TYPE = "com.iterable.push.actionType"
        const val EXTRA_ACTION_DATA = "com.iterable.push.actionData"
    }
}
