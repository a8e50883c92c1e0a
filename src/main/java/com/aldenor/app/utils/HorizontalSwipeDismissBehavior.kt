/*
 * A CoordinatorLayout behavior that lets a child be dragged sideways by up to its own width. On
 * release, the child either slides off to one side and is reported as dismissed, or settles back
 * to where the drag began. Touch handling goes through a ViewDragHelper that is created on the
 * first intercepted event. After release, SettleRunnable drives the settle animation frame by
 * frame and hides the view when a dismissing settle ends. The listener also receives every drag
 * state change.
 */
package com.aldenor.app.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.behavior.SwipeDismissBehavior
import kotlin.math.abs
import kotlin.math.roundToInt

/** Differs from base class in that the view can only be dragged horizontally  */
class HorizontalSwipeDismissBehavior(val listener: Listener) : SwipeDismissBehavior<ViewGroup>() {

    /**
     * Null until the first intercept, so onTouchEvent returns false before that.
     */
    private var viewDragHelper: ViewDragHelper? = null
    /**
     * True while the current gesture lies outside the child, so that gesture is never intercepted.
     */
    private var ignoreTouch: Boolean = false

    private val dragCallback = object : ViewDragHelper.Callback() {

        // Set in tryCaptureView, and used as the baseline for both the clamp range and the dismiss
        // distance.
        private var initialLeft: Int = 0

        private fun shouldDismiss(child: View, viewVelocity: Float): Boolean {
            // With zero horizontal velocity only distance counts. Example: width 300 gives a
            // threshold of 150, so a drag of 160 px dismisses and a drag of 100 px snaps back.
            if (viewVelocity == 0f) {
                //consider the threshold
                val distance: Int = child.left - initialLeft
                val COS: Int = (child.width.toFloat() * 0.5f).roundToInt()
                return abs(distance) >= COS
            }
            // any fling dismisses
            return true
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val min: Int = initialLeft - child.width
            val max: Int = initialLeft + child.width
            // Example: initialLeft 0 and width 300 keep left within -300..300.
            return clamp(min.toFloat(), left.toFloat(), max.toFloat()).toInt()
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Returning the current top cancels any vertical movement.
            return child.top
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            // A nonzero range lets ViewDragHelper treat the child as draggable horizontally.
            return child.width
        }

        override fun onViewDragStateChanged(state: Int) {
            listener.onDragStateChanged(state)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val targetLeft: Int
            var dismiss = false

            val nearestViewWidth = releasedChild.width

            if (shouldDismiss(releasedChild, xvel)) {
                dismiss = true
                // The exit side depends on the position, not the velocity direction. A view
                // released slightly left of its start exits to the left even if flung right.
                targetLeft = if (releasedChild.left < initialLeft) {
                    initialLeft - nearestViewWidth
                } else {
                    initialLeft + nearestViewWidth
                }
            } else { // Else, reset back to the initial left
                targetLeft = initialLeft
            }

            // settleCapturedViewAt returns true while movement remains. If it returns false, the
            // view is already at its target, so a dismissal is finished right away.
            if (viewDragHelper!!.settleCapturedViewAt(targetLeft, releasedChild.top)) {
                ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild, dismiss))
            } else if (dismiss) {
                releasedChild.visibility = View.GONE
                listener.onDismiss(releasedChild)
            }
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Any child is captured, and its current left becomes the start point.
            initialLeft = child.left
            return true
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: ViewGroup, event: MotionEvent): Boolean {
        val action = event.action
        // Up and cancel events clear ignoreTouch for the next gesture. Every other action,
        // including moves, rechecks whether the pointer lies inside the child.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (ignoreTouch) {
                ignoreTouch = false
                return false
            }
        } else {
            ignoreTouch = !parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())
        }

        if (ignoreTouch) return false

        ensureViewDragHelper(parent)
        return viewDragHelper!!.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: ViewGroup, event: MotionEvent): Boolean {
        return if (viewDragHelper != null) {
            viewDragHelper!!.processTouchEvent(event)
            true
        } else {
            false
        }
    }

    private fun ensureViewDragHelper(parent: ViewGroup) {
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
    }

    private inner class SettleRunnable(private val view: View, private val dismiss: Boolean) : Runnable {
        override fun run() {
            // continueSettling(true) returns true while the view is still moving, so the runnable
            // posts itself again for the next frame.
            if (viewDragHelper?.continueSettling(true) == true) {
                ViewCompat.postOnAnimation(view, this)
            } else if (dismiss) {
                view.visibility = android.view.View.GONE
                listener.onDismiss(view)
            }
        }
    }

    interface Listener {
        fun onDismiss(view: View)
        fun onDragStateChanged(state: Int)
    }

    companion object {

        private fun clamp(min: Float, value: Float, max: Float): Float {
            // Example: clamp(-300, 450, 300) gives 300, and clamp(-300, -20, 300) gives -20.
            return min.coerceAtLeast(value).coerceAtMost(max)
        }
    }
}
