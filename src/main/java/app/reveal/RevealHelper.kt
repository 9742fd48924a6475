/*
 * Holds the reveal state for a view that implements Host: the reveal info, a scrim paint and an
 * optional overlay drawable. The host forwards draw to this helper. The helper calls
 * host.actualDraw for the real content, paints the scrim over the whole view when its colour is
 * not fully transparent, and then centres the overlay on the reveal centre. updateRevealInfo
 * stores a full-coverage radius as Float.MAX_VALUE, and readers treat that value as fully
 * revealed.
 */
package app.reveal

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.android.material.math.MathUtils

class RevealHelper(val host: Host) {

	/**
	 * This cast throws ClassCastException if the host is not a View.
	 */
	val hostView = host as View
	val scrimPaint: Paint

	var revealInfo: CircularRevealWidget.RevealInfo? = null

	var overlayDrawable: Drawable? = null

	init {
		// This clears the will-not-draw flag that ViewGroups set by default, so the framework
		// calls draw and the helper gets to paint.
		hostView.setWillNotDraw(false)

		scrimPaint = Paint(
			Paint.ANTI_ALIAS_FLAG
		)
		// The scrim starts transparent, so nothing is painted until a colour with alpha is set.
		scrimPaint.color = Color.TRANSPARENT
	}

	fun updateRevealInfo(revealInfo: CircularRevealWidget.RevealInfo?) {
		if (revealInfo == null) {
			this.revealInfo = null
		} else {
			// An existing info is updated in place. The first one is copied, so the caller's
			// object is never stored.
			val currentInfo = this.revealInfo
			if (currentInfo == null)
				this.revealInfo = CircularRevealWidget.RevealInfo(revealInfo)
			else {
				currentInfo.centerX = revealInfo.centerX
				currentInfo.centerY = revealInfo.centerY
				currentInfo.radius = revealInfo.radius
			}
			// A radius reaching the furthest corner is stored as unbounded.
			if (revealInfo.radius + 1e-4f >= MathUtils.distanceToFurthestCorner(revealInfo.centerX, revealInfo.centerY, 0f, 0f, hostView.width.toFloat(), hostView.height.toFloat())) {
				// Example: in a 100 by 200 view with centre (50, 100), any radius from about 111.8
				// up is stored as Float.MAX_VALUE. The 1e-4 slack absorbs float rounding.
				this.revealInfo!!.radius = Float.MAX_VALUE
			}
		}
		// The view is invalidated on clearing too, so it redraws without the reveal.
		hostView.invalidate()
	}

	fun draw(canvas: Canvas) {
		val revealInfo = this.revealInfo
		if (revealInfo != null && revealInfo.radius != Float.MAX_VALUE) {
			host.actualDraw(canvas)
			if (Color.alpha(scrimPaint.color) != 0) {
				canvas.drawRect(0f, 0f, hostView.width.toFloat(), hostView.height.toFloat(), scrimPaint)
			}
		} else {
			host.actualDraw(canvas)
			if (Color.alpha(scrimPaint.color) != 0) {
				canvas.drawRect(0f, 0f, hostView.width.toFloat(), hostView.height.toFloat(), scrimPaint)
			}
		}
		overlayDrawable?.let {
			if (revealInfo != null) {
				val bounds = it.bounds
				// Shifting by half the drawable's size puts its middle on the reveal centre. The
				// shift is undone afterwards, so later drawing on the canvas is unaffected.
				val dx = revealInfo.centerX - bounds.width() / 2f
				val dy = revealInfo.centerY - bounds.height() / 2f
				canvas.translate(dx, dy)
				it.draw(canvas)
				canvas.translate(-dx, -dy)
			}
		}
	}

	/**
	 * actualDraw must run the view's own drawing without going back through this helper.
	 */
	interface Host {
		fun actualDraw(canvas: Canvas)

		fun isActuallyOpaque(): Boolean
	}
}
