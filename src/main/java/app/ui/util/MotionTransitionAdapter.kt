package app.ui.util

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Only a() can be overridden; b, c and d stay final no-ops.
 */
open class MotionTransitionAdapter() : MotionLayout.i_2 {
    override fun a(motionLayout: MotionLayout) {}
    final override fun b(layout: MotionLayout) {}
    final override fun c(motionLayout: MotionLayout) {}
    final override fun d(motionLayout: MotionLayout) {}
}
