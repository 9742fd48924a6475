/*
 * Upgrade result; errors maps each key to its messages, null by default.
 */
package app.models

data class UserUpgradeResponseModel(
        val errors: Map<String, List<String>>? = null
)
