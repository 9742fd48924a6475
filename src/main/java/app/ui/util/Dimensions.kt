/*
 * Top-level dp wrappers; dpToPx truncates, so 4.5f becomes 4.
 */
package app.ui.util

fun dpToPx(value: Int): Int = value.dpToPx().toInt()

fun dpToPxUnchecked(value: Int): Float = value.dpToPxUnchecked()
