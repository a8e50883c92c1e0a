/*
 * Draws an indeterminate progress bar as a green rectangle that sweeps from left to right across
 * the view. A repeating animator, started on attach, feeds progress values in and triggers
 * redraws. On each frame, onDraw rebuilds the rectangle path from the current progress and size.
 * In the layout editor no animator runs, and a static half-width bar is drawn instead.
 */
package com.aldenor.app.ui.map.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.aldenor.app.R
import kotlin.math.max
import kotlin.math.min

class HorizontalProgressBar(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.tierGreen)
    }

    private var progress: Float = 0f
    private var animator: ValueAnimator? = null
    private var path = Path()

    /**
     * One cycle takes 1400 ms and repeats forever; each update stores the value and invalidates
     * the view, so the next onDraw picks it up.
     */
    private fun createAnimator() = ValueAnimator.ofFloat(0.0f, 2.0f)
        .apply {
            duration = 1400
            interpolator = FastOutSlowInInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }

    private val isRuntime: Boolean
        get() = !isInEditMode

    private val floatWidth: Float
        get() = width.toFloat()

    private val floatHeight: Float
        get() = height.toFloat()

    // Progress runs from 0 to 2: the bar first grows from the left edge,
    // then its left side follows until it leaves at the right edge.
    private fun updatePath() {
        // With width 100, progress 0.5 gives pos 50 and the rect 0 to 50, while progress 1.5 gives
        // pos 150 and the rect 50 to 100.
        val pos = progress * floatWidth
        val left = max(0f, pos - floatWidth)
        val right = min(floatWidth, pos)
        path.reset()
        path.addRect(left, 0f, right, floatHeight, Path.Direction.CW)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isRuntime) {
            // Cancelling any earlier animator first keeps two animators from driving progress
            // after repeated attaches.
            animator?.cancel()
            animator = createAnimator().also { it.start() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops frame updates while detached; the next attach creates a fresh animator.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        if (isRuntime) {
            updatePath()
            canvas.drawPath(path, paint)
        } else {
            canvas.drawRect(0f, 0f, floatWidth / 2.0f, floatHeight, paint)
        }
    }

    companion object
}
