/*
 * Passes Iterable SDK callbacks for links, custom actions and in-app messages to one listener set
 * by the app. When a listener is present, link and custom-action callbacks go straight to it.
 * Otherwise they are queued in pendingActions and reported as unhandled, to be replayed later
 * through handlePendingActions. In-app messages are never queued: without a listener they are
 * skipped.
 */
package iterable

import android.net.Uri
import com.iterable.iterableapi.IterableCustomActionHandler
import com.iterable.iterableapi.IterableInAppHandler
import app.lifecycle.PushActionFilter
import com.iterable.iterableapi.IterableInAppMessage
import app.lifecycle.UriFilter
import com.iterable.iterableapi.IterablePushActionReceiver
import logging.ErrorLogger
import com.iterable.iterableapi.IterableActionContext
import java.util.LinkedList

class IterableActionReceiver : IterablePushActionReceiver(), IterableInAppHandler, UriFilter, PushActionFilter,
    IterableCustomActionHandler, PendingActionHandler {

    // Actions received while no listener is set, handled later in arrival order
    val pendingActions: LinkedList<IterableAction> = LinkedList()
    /**
     * handlePendingActions needs this to be set, and IterableSetup.applyProperties(null) clears
     * it.
     */
    var listener: IterableActionListener? = null

    override fun logData(data: String) {
        ErrorLogger.logger.info("Iterable data " + data + "}")

    }

    /**
     * Without a listener the custom action is queued for handlePendingActions and false is
     * returned. A null type is neither handled nor queued.
     */
    override fun handleIterableCustomAction(action: com.iterable.iterableapi.IterableAction, request: IterableActionContext): Boolean {
        return if (listener != null) {
            action.type?.let { listener?.onCustomAction(it) } ?: false
        } else {
            action.type?.let { pendingActions.add(IterableAction.CustomAction(it)) }
            false
        }
    }

    // Hands the oldest pending action, if any, to the listener
    override fun handlePendingActions() {
        // Nothing is polled without a listener, so the queue keeps every action for a later call.
        if (listener == null) {
            ErrorLogger.logger.warn("Trying to handle ongoing interactions but OnIterableActionReceived listener is null")
            ErrorLogger.logger.error(IllegalAccessException("Trying to handle ongoing interactions but OnIterableActionReceived listener is null"))
            return
        }

        // poll removes the head, or returns null on an empty queue. The logged size counts the
        // actions still waiting after this one.
        when(val action = pendingActions.poll()) {
            is IterableAction.CustomAction -> {
                ErrorLogger.logger.info("Handling CustomAction " + pendingActions.size)
                listener?.onCustomAction(action.type)
            }

            is IterableAction.UrlAction -> {
                ErrorLogger.logger.info("Handling Url " + pendingActions.size)
                listener?.onUrl(action.url)
            }

            null -> Unit
        }
    }

    override fun onNewInApp(request: IterableInAppMessage): IterableInAppHandler.InAppResponse {
        // Without a listener, or when the listener answers null, the message is skipped rather
        // than shown.
        return listener?.onMessage(request) ?: IterableInAppHandler.InAppResponse.SKIP
    }

    /**
     * The Boolean answers of onCustomAction and onUrl are returned to the SDK as the callback
     * results.
     */
    interface IterableActionListener {

        fun onMessage(request: IterableInAppMessage): IterableInAppHandler.InAppResponse?

        fun onCustomAction(action: String): Boolean

        fun onUrl(url: String): Boolean
    }

    override fun accept(uri: Uri, request: IterableActionContext): Boolean {
        // Only a missing listener queues the URL. A listener answer of false is returned as it is
        // and queues nothing.
        return listener?.onUrl(uri.toString()) ?: run {
            pendingActions.add(IterableAction.UrlAction(uri.toString()))
            false
        }
    }
}
