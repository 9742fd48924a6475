/*
 * Builds a MaterialButton's background as a RippleDrawable wrapping an InsetDrawable over a
 * two-layer LayerDrawable, with a MaterialShapeDrawable mask. The public fields are styling inputs
 * that updateBackground reads whenever it rebuilds. updateColors and updateShapeAppearance reach
 * into the existing layers through getMaterialShapeDrawable and strokeDrawable, so they only take
 * effect after updateBackground has run. updatePadding stores new vertical insets and shifts the
 * button's padding to match.
 */
package ui.materialbutton

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.ripple.RippleUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable
import com.dalmefen.R

/**
 * Backing Class for [MaterialButton]
 */
class MaterialButtonBackground(val button: MaterialButton, var shapeAppearanceModel: ShapeAppearanceModel) {
    var backgroundTint: ColorStateList? = null
    var tintMode: PorterDuff.Mode? = null
    var rippleColor: ColorStateList? = null
    var strokeColor: ColorStateList? = null
    var strokeWidth = 0
    var rippleDrawable: RippleDrawable? = null
    /**
     * Insets in pixels; only updateBackground applies them, through the InsetDrawable.
     */
    var insetRight = 0
    var insetLeft = 0
    var insetTop = 0
    var insetBottom = 0
    var cornerRadius = 0
    var checkable = false
    var rippleAlpha = 0
    var useSurfaceColor = false
    var rippleMask: MaterialShapeDrawable? = null
    /**
     * When true, updatePadding records new insets without rebuilding, so they wait for the next
     * updateBackground call.
     */
    var backgroundReady = false
    var hasShadow = false
    var isBackgroundEnabled = true

    /**
     * The ripple that updateBackground builds has content plus mask, so this getter returns layer
     * 1, the rippleMask; it is null before any background exists.
     */
    val strokeDrawable: Shapeable?
        get() {
            if (rippleDrawable != null && rippleDrawable!!.numberOfLayers > 1) {
                if (rippleDrawable!!.numberOfLayers > 2) {
                    return rippleDrawable!!.getDrawable(2) as Shapeable
                }
                return rippleDrawable!!.getDrawable(1) as Shapeable
            }
            return null
        }

    /**
     * Walks ripple layer 0, the InsetDrawable, down to its LayerDrawable; returns null when no
     * ripple has been built yet.
     */
    fun getMaterialShapeDrawable(isFilled: Boolean): MaterialShapeDrawable? {
        var materialShapeDrawable: MaterialShapeDrawable? = null
        if (rippleDrawable != null && rippleDrawable!!.numberOfLayers > 0) {
            val childDrawable = rippleDrawable!!.getDrawable(0) as InsetDrawable
            val layerDrawable = childDrawable.drawable as LayerDrawable
            // Layer 0 is the surface-colour stroke drawable, layer 1 the background fill.
            materialShapeDrawable = layerDrawable.getDrawable(if (isFilled) 0 else 1) as MaterialShapeDrawable
        }
        return materialShapeDrawable
    }

    /**
     * Stores the model for the next rebuild and applies it to both layers and the mask, skipping
     * any that don't exist yet.
     */
    fun updateShapeAppearance(shapeAppearanceModel: ShapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false)!!.setShapeAppearanceModel(shapeAppearanceModel)
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true)!!.setShapeAppearanceModel(shapeAppearanceModel)
        }
        if (strokeDrawable != null) {
            strokeDrawable!!.setShapeAppearanceModel(shapeAppearanceModel)
        }
    }

    /**
     * Keeps the content in place when insets change: with top padding 10, old insetTop 4 and new
     * top 6, the new top padding is 10 + 6 - 4 = 12.
     */
    fun updatePadding(top: Int, bottom: Int) {
        val start = button.paddingStart
        val paddingTop = button.paddingTop
        val end = button.paddingEnd
        val paddingBottom = button.paddingBottom
        val oldInsetTop = insetTop
        val oldInsetBottom = insetBottom
        this.insetTop = top
        insetBottom = bottom
        if (!backgroundReady) updateBackground()
        button.setPaddingRelative(
            start,
            paddingTop + top - oldInsetTop,
            end,
            paddingBottom + bottom - oldInsetBottom
        )
    }

    fun updateBackground() {
        // This fill layer is tinted by backgroundTint, with an optional tintMode, and stroked with
        // strokeColor.
        val fillDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        fillDrawable.initializeElevationOverlay(button.context)
        DrawableCompat.setTintList(fillDrawable, backgroundTint)
        if (tintMode != null) {
            DrawableCompat.setTintMode(fillDrawable, tintMode!!)
        }
        fillDrawable.setStroke(strokeWidth.toFloat(), strokeColor)

        // A transparent layer whose only visible part is its stroke, in colorSurface when
        // useSurfaceColor is set.
        val strokeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        strokeDrawable.setTint(Color.TRANSPARENT)
        val strokeColor =
            if (useSurfaceColor) MaterialColors.getColor(button, R.attr.colorSurface) else Color.TRANSPARENT
        strokeDrawable.setStroke(strokeWidth.toFloat(), ColorStateList.valueOf(strokeColor))
        rippleMask = MaterialShapeDrawable(shapeAppearanceModel)
        DrawableCompat.setTint(rippleMask!!, -0x1)

        val rippleColor: ColorStateList = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor)
        // The order is the stroke drawable first and the fill second, which are the indices
        // getMaterialShapeDrawable depends on.
        val pros = arrayOfNulls<Drawable>(2)
        pros[0] = strokeDrawable
        pros[1] = fillDrawable
        val layerDrawable = LayerDrawable(pros)
        val insetLayerDrawable = InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom)
        rippleDrawable = RippleDrawable(rippleColor, insetLayerDrawable, rippleMask)
        // setInternalBackground is package-private in Material; the public setter would mark the background overwritten.
        MaterialButton::class.java.getDeclaredMethod("setInternalBackground", Drawable::class.java).apply { isAccessible = true }.invoke(button, rippleDrawable)
        // Layer 1 is the fill just created; syncing it to the button's drawable state lets
        // state-dependent tints resolve at once.
        val backgroundFillDrawable = getMaterialShapeDrawable(false)
        if (backgroundFillDrawable != null) {
            backgroundFillDrawable.elevation = rippleAlpha.toFloat()
            backgroundFillDrawable.setState(button.drawableState)
        }
    }

    /**
     * Re-strokes the existing layers without rebuilding: the fill takes strokeWidth and
     * strokeColor, and the other layer takes a surface-coloured or transparent stroke.
     */
    fun updateColors() {
        val filledDrawable = getMaterialShapeDrawable(false)
        val surfaceTintDrawable = getMaterialShapeDrawable(true)
        if (filledDrawable != null) {
            filledDrawable.setStroke(strokeWidth.toFloat(), strokeColor)
            if (surfaceTintDrawable != null) {
                val surfaceTintColor =
                    if (useSurfaceColor) MaterialColors.getColor(button, R.attr.colorSurface) else Color.TRANSPARENT
                surfaceTintDrawable.setStroke(strokeWidth.toFloat(), ColorStateList.valueOf(surfaceTintColor))
            }
        }
    }
}
