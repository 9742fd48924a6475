/*
 * Wraps a list of lobby tables whose equality and hash follow the list's, so the same elements in
 * a different order are unequal.
 */
package app.models

class LobbyTablesResponseModel(val tables: List<LobbyTableModel>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LobbyTablesResponseModel) return false
        if (tables != other.tables) return false

        return true
    }

    override fun hashCode(): Int = tables.hashCode()
    override fun toString(): String = "LobbyTablesResponseModel(tables=$tables)"
}
