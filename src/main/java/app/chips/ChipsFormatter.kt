/*
 * Keeps the NumberFormatter given at construction in a public read-only property.
 */
package app.chips

import app.core.NumberFormatter

class ChipsFormatter(val numberFormatter: NumberFormatter) {

}
