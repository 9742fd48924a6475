/*
 * Lets callers replay queued actions without depending on the receiver type.
 */
package iterable

interface PendingActionHandler {
    fun handlePendingActions()
}
