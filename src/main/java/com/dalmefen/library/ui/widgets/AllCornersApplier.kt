package com.dalmefen.library.ui.widgets

import app.ui.util.dpToPxUnchecked
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Rounds all corners by 10dp, converted to pixels.
 */
internal val AllCornersApplier: ShapeAppearanceModel.Builder.() -> Unit = {
    setAllCornerSizes(dpToPxUnchecked(10))
}
