/*
 * Events for an in-app message, a custom action type or a URL, plus an empty event.
 */
package iterable

import com.iterable.iterableapi.IterableInAppMessage

sealed interface IterableEvent {

    class MessageEvent(val message: IterableInAppMessage) : IterableEvent
    class CustomActionEvent(val action: String) : IterableEvent
    class UrlEvent(val uri: String) : IterableEvent
    class EmptyEvent(action: String) : IterableEvent
}
