/*
 * Base TransitionListener whose callbacks do nothing, so a subclass such as the one in
 * awaitTransitionComplete reacts to completion alone without stubbing the other three.
 */
package app.ui.util

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Only onTransitionCompleted can be overridden; the other callbacks stay final no-ops.
 */
open class MotionTransitionAdapter() : MotionLayout.TransitionListener {
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}
    final override fun onTransitionStarted(layout: MotionLayout, startId: Int, endId: Int) {}
    final override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}
    final override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
}
