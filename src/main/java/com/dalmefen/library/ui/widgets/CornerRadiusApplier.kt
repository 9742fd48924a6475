package com.dalmefen.library.ui.widgets

import f6.j_2
import util.dpToPxUnchecked

/**
 * Passes 10dp, converted to pixels, to c.
 */
internal val CornerRadiusApplier: j_2.a_2.() -> Unit = {
    c(dpToPxUnchecked(10))
}
