package com.dalmefen.library.ui.widgets

import app.ui.util.dpToPxUnchecked
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Rounds both bottom corners by the same 10dp pixel value.
 */
internal val BottomCornersApplier: ShapeAppearanceModel.Builder.() -> Unit = {
    setBottomLeftCornerSize(dpToPxUnchecked(10))
    setBottomRightCornerSize(dpToPxUnchecked(10))
}
