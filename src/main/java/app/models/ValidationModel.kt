/*
 * Validation outcome pairing a validity flag with a non-null list of messages.
 */
package app.models

data class ValidationModel(
        val valid: Boolean,
        val errors: List<String>
)
