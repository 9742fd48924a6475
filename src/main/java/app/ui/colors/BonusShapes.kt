package app.ui.colors

import app.ui.util.dpToPxUnchecked
import com.google.android.material.shape.ShapeAppearanceModel

/** Corners of today's bonus tile (as ChipsBonusView gives the other days). */
val TodayTileCorners: ShapeAppearanceModel.Builder.() -> Unit = { setAllCornerSizes(dpToPxUnchecked(10)) }

/** Corners of today's day label. */
val TodayDayLabelCorners: ShapeAppearanceModel.Builder.() -> Unit = {
    setTopLeftCornerSize(dpToPxUnchecked(10))
    setTopRightCornerSize(dpToPxUnchecked(10))
}
