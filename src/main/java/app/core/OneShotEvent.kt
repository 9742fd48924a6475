/*
 * Wraps a value with a flag that marks once it was handled.
 */
package app.core

class OneShotEvent<T>(val content: T) {

    var hasBeenHandled: Boolean = false
}
