/*
 * Small and big blind amounts as non-null integers, compared by value.
 */
package app.models

data class BlindsModel(
    val small: Int,
    val big: Int
)
