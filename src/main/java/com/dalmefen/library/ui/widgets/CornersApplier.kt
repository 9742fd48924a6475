package com.dalmefen.library.ui.widgets

import f6.j_2
import util.dpToPxUnchecked

/**
 * Passes the same 10dp pixel value to both d and e.
 */
internal val CornersApplier: j_2.a_2.() -> Unit = {
    d(dpToPxUnchecked(10))
    e(dpToPxUnchecked(10))
}
