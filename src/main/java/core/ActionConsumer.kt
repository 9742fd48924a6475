package core

import app.core.DashboardActions
import app.core.OneShotEvent

/**
 * Hands each dashboard action posted on the DashboardActions bus to the consumer once.
 */
class ActionConsumer(private val consumer: (DashboardActions.DashboardAction) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val event = value as? OneShotEvent<*> ?: return
        if (event.hasBeenHandled) return
        event.hasBeenHandled = true
        consumer(event.content as DashboardActions.DashboardAction)
    }
}
