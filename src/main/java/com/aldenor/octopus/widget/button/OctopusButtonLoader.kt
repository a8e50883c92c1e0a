/*
 * Draws an indeterminate progress bar as a filled rectangle that sweeps across the view. A
 * repeating animator writes values from 0 to 2 into progress and invalidates, and onDraw rebuilds
 * the rectangle from that value and the current size. Becoming visible replaces any running
 * animator, while hiding or detaching cancels it.
 */
package com.aldenor.octopus.widget.button

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.aldenor.octopus.common.OctopusColors
import kotlin.math.max
import kotlin.math.min

internal class OctopusButtonLoader(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, OctopusColors.loaderProgress)
    }
    private var progress: Float = 0.0f
    private var path: Path = Path()

    private fun createAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0.0f, 2.0f).apply {
            duration = 1400
            interpolator = FastOutSlowInInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }
    }

    private fun usableWidth() = width.toFloat() - paddingStart.toFloat()

    private val isLive get() = !isInEditMode

    // The bar's head runs to the end during the first half, then its tail follows it out.
    private fun updatePath() {
        // With zero start padding and width 100, progress 0.5 gives a rect from 0 to 50 and 1.0
        // fills 0 to 100. Progress 1.5 gives 50 to 100, so the bar empties from the left during
        // the second half.
        val progress = usableWidth() * progress
        path.reset()
        path.addRect(
            paddingStart.toFloat() + max(0.0f, progress - width.toFloat()),
            0f,
            min(usableWidth(), progress),
            height.toFloat(),
            Path.Direction.CW
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        if (isLive) {
            updatePath()
            canvas.drawPath(path, paint)
        } else {
            // In the layout editor no animator is started, so a fixed bar ending at half of the
            // usable width is drawn as a preview.
            val progress = usableWidth()
            val middle = progress / 2.0f
            canvas.drawRect(paddingStart.toFloat(), 0f, middle, height.toFloat(), paint)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            if (isLive) {
                // Cancelling first means a repeated VISIBLE callback never leaves two animators
                // writing progress.
                animator?.cancel()
                animator = createAnimator()
                animator?.start()
            }
        } else {
            animator?.cancel()
        }
    }

    fun setProgressColor(colorRes: Int) {
        // This does not invalidate, so the new colour appears on the next draw, which is the next
        // frame while the bar is animating.
        paint.color = ContextCompat.getColor(context, colorRes)
    }
}
