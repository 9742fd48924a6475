/*
 * One numbered level bounded by start and end, with points and max flag.
 */
package app.models

data class LevelModel(
    val end: Int,
    val max: Boolean,
    val name: String,
    val number: Int,
    val start: Int,
    val points: Int
)
