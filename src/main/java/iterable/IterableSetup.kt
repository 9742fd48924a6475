package iterable

import android.content.Context
import app.core.Environment2
import app.lifecycle.SessionHolder

class IterableSetup(
    val appContext: Context,
    val appBuildType: Environment2,
    val iterableHandler: IterableActionReceiver
) {

    /**
     * Null clears the listener and the queued actions first, so old actions are never delivered to
     * a later listener. The session email and user id are then reset.
     */
    fun applyProperties(properties: IterableProperties?) {
        if(properties != null) {
            SessionHolder.instance.setEmail(properties.email)
            SessionHolder.instance.setUserId(properties.userId)
        }
        else {
            iterableHandler.listener = null
            iterableHandler.pendingActions.clear()
            SessionHolder.instance.setEmail(null)
            SessionHolder.instance.setUserId(null)

        }
    }
}
