/*
 * Groups a user's favorite rings and tournaments as two lists of Long values.
 */
package app.models

data class FavoritesModel(
    val rings: List<Long>,
    val tournaments: List<Long>
)
