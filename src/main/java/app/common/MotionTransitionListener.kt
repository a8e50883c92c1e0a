/*
 * Adapter for MotionLayout.TransitionListener that makes the started, change and trigger callbacks
 * no-ops, so subclasses only have to implement onTransitionCompleted.
 */
package app.common

import androidx.constraintlayout.motion.widget.MotionLayout

abstract class MotionTransitionListener : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
}
