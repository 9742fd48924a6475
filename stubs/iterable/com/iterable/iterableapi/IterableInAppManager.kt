// Stand-in for the Iterable SDK (not served by the registry): the in-app manager. There is no
// Iterable server here: a run or a test hands it a message with [deliver], and, as in the SDK, the
// app's IterableInAppHandler decides whether it is shown; shown messages are kept in [messages].
package com.iterable.iterableapi

class IterableInAppManager internal constructor(private val api: IterableApi) {
    private val shown = mutableListOf<IterableInAppMessage>()

    val messages: List<IterableInAppMessage> get() = shown.toList()

    /** Stand-in hook: a message arrives. Returns the handler's answer (SHOW without a handler). */
    fun deliver(message: IterableInAppMessage): IterableInAppHandler.InAppResponse {
        val response = api.config.inAppHandler?.onNewInApp(message) ?: IterableInAppHandler.InAppResponse.SHOW
        if (response == IterableInAppHandler.InAppResponse.SHOW) shown.add(message)
        return response
    }
}
