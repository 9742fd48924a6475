/*
 * Holds the drawable resource that an input uses as its background.
 */
package input

import androidx.annotation.DrawableRes

data class InputConfig(@DrawableRes val background: Int)
