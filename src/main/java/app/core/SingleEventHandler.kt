package app.core

import app.core.DashboardActions.DashboardAction

/**
 * Wraps onEvent so that each event reaches it at most once.
 */
class SingleEventHandler(private val onEvent: (DashboardAction) -> Unit): (OneShotEvent<DashboardAction>) -> Unit
{
    override fun invoke(event: OneShotEvent<DashboardAction>) {
        // The content is handed out only the first time the event is seen
        val content = if (event.hasBeenHandled) {
            null
        } else {
            // The flag is set before onEvent runs, so a re-entrant delivery of this event is
            // ignored.
            event.hasBeenHandled = true
            event.content
        }
        content?.let(onEvent)
    }
}
