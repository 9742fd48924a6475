/*
 * Holds a NumberFormat for the given locale, or the default locale if omitted.
 */
package app.core

import java.text.NumberFormat
import java.util.Locale

class NumberFormatter(locale: Locale = Locale.getDefault()) {

    val format: NumberFormat = NumberFormat.getNumberInstance(locale)

}
