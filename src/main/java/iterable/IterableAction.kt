/*
 * Queued Iterable SDK actions: a link URL or a custom action type.
 */
package iterable

sealed class IterableAction {
    class UrlAction(val url: String) : IterableAction()

    class CustomAction(val type: String) : IterableAction()
}
