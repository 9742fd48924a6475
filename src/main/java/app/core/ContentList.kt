/*
 * Holds a list with a mutable flag recording whether it was handled.
 */
package app.core

class ContentList<T>(content: List<T>) {

    val items = content
    var hasBeenHandled: Boolean = false
}
