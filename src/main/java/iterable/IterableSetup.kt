/*
 * Initialises the Iterable SDK once, when the instance is created, with the receiver handling
 * in-app messages, links and custom actions. It then sets or clears the user identity through
 * applyProperties.
 */
package iterable

import android.content.Context
import app.core.BuildType
import com.dalmefen.R
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableConfig

class IterableSetup(
    val appContext: Context,
    val appBuildType: BuildType,
    val iterableHandler: IterableActionReceiver
) {
    init {
        // The receiver answers in-app messages, links and custom actions.
        IterableApi.initialize(
            appContext,
            appContext.getString(R.string.iterable_api_key),
            IterableConfig.Builder()
                .setInAppHandler(iterableHandler)
                .setUrlHandler(iterableHandler)
                .setCustomActionHandler(iterableHandler)
                .build()
        )
    }

    /**
     * A null value acts as a sign-out: the listener and queued actions are dropped before the
     * email and user ID are cleared, so actions received for the previous user are not replayed to
     * a later listener.
     */
    fun applyProperties(properties: IterableProperties?) {
        if(properties != null) {
            IterableApi.getInstance().setEmail(properties.email)
            IterableApi.getInstance().setUserId(properties.userId)
        }
        else {
            iterableHandler.listener = null
            iterableHandler.pendingActions.clear()
            IterableApi.getInstance().setEmail(null)
            IterableApi.getInstance().setUserId(null)

        }
    }
}
