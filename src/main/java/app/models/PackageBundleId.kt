/*
 * Wraps an Int id as an inline value class, and the empty companion can host extensions.
 */
package app.models

@JvmInline
value class PackageBundleId(val value: Int) {
    companion object
}
