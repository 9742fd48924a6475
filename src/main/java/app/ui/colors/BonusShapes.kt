package app.ui.colors

import app.ui.util.dpToPxUnchecked
import com.google.android.material.shape.ShapeAppearanceModel

/** Corners of today's bonus tile (as ChipsBonusView gives the other days). */
val DayLabelColor: ShapeAppearanceModel.Builder.() -> Unit = { setAllCornerSizes(dpToPxUnchecked(10)) }

/** Corners of today's day label. */
val ChipsSelectColor: ShapeAppearanceModel.Builder.() -> Unit = {
    setTopLeftCornerSize(dpToPxUnchecked(10))
    setTopRightCornerSize(dpToPxUnchecked(10))
}
