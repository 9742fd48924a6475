/*
 * A FrameLayout that implements Material's CircularRevealWidget by keeping its reveal state in a
 * RevealHelper that it owns. Each setter stores the scrim colour, overlay drawable or reveal info
 * in the helper and invalidates the view. The helper's draw then calls back into actualDraw, which
 * runs FrameLayout's own drawing. Because of this, draw and actualDraw must stay separate, or
 * drawing would recurse. getRevealInfo returns a copy and turns a stored unbounded radius back
 * into a real distance.
 */
package app.reveal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.android.material.math.MathUtils

open class CircularRevealFrameLayout : FrameLayout, CircularRevealWidget, RevealHelper.Host {

	private val revealHelper = RevealHelper(this)

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	// The helper keeps no cache to build.
	override fun buildCircularRevealCache() {
	}

	// The helper keeps no cache to destroy.
	override fun destroyCircularRevealCache() {
	}

	override fun getCircularRevealOverlayDrawable(): Drawable? {
		return revealHelper.overlayDrawable
	}

	override fun setCircularRevealOverlayDrawable(drawable: Drawable?) {
		revealHelper.overlayDrawable = drawable
		revealHelper.hostView.invalidate()
	}

	override fun getCircularRevealScrimColor(): Int {
		return revealHelper.scrimPaint.color
	}

	override fun setCircularRevealScrimColor(color: Int) {
		revealHelper.scrimPaint.color = color
		revealHelper.hostView.invalidate()
	}

	override fun getRevealInfo(): CircularRevealWidget.RevealInfo? {
		val revealInfo = revealHelper.revealInfo
		// Returning a copy stops callers from changing the helper's stored info in place.
		return if (revealInfo == null) null
		else
			CircularRevealWidget.RevealInfo(revealInfo)
				.apply {
					// Example: a 100 by 200 view revealed from (50, 100) reports about 111.8 here,
					// not Float.MAX_VALUE.
					if (radius == Float.MAX_VALUE) {
						radius = MathUtils.distanceToFurthestCorner(centerX, centerY, 0f, 0f, revealHelper.hostView.width.toFloat(), revealHelper.hostView.height.toFloat())
					}
				}

	}

	override fun setRevealInfo(revealInfo: CircularRevealWidget.RevealInfo?) {
		revealHelper.updateRevealInfo(revealInfo)
	}

	override fun isOpaque(): Boolean {
		// The helper is still null while the super constructor runs.
		val helper: RevealHelper? = revealHelper
		if (helper != null) {
			val revealInfo = helper.revealInfo
			// The view counts as opaque only when FrameLayout itself is opaque and no partial
			// circle applies; an unbounded radius counts as fully revealed.
			return helper.host.isActuallyOpaque() && (revealInfo == null || revealInfo.radius == Float.MAX_VALUE)
		}
		return super.isOpaque()
	}

	@SuppressLint("MissingSuperCall")
	override fun draw(canvas: Canvas) {
		// While the super constructor runs, revealHelper is still null, so the elvis falls back to
		// plain FrameLayout drawing.
		revealHelper?.draw(canvas) ?: super.draw(canvas)
	}

	override fun actualDraw(canvas: Canvas) {
		super.draw(canvas)
	}

	override fun actualIsOpaque(): Boolean = isActuallyOpaque()

	/**
	 * super.isOpaque skips the override above, so the helper gets FrameLayout's own answer.
	 */
	override fun isActuallyOpaque(): Boolean {
		return super.isOpaque()
	}
}
