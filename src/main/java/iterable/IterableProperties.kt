package iterable

/**
 * Identity that applyProperties pushes into IterableApi. Both fields are required.
 */
data class IterableProperties(val userId: String, val email: String)
