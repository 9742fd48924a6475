/*
 * Holds a user id, name and email as immutable strings, compared by value as a data class.
 */
package zendesk

data class ZendeskProperties(
        val userId: String,
        val name: String,
        val email: String
)
