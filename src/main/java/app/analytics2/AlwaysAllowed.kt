/*
 * Function object that always returns true, wherever a Boolean check is expected.
 */
package app.analytics2

object AlwaysAllowed : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
