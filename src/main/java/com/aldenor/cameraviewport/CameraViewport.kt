/*
 * Pulses its own alpha between 1 and 0.4 while animating, and paints a band of the overlay colour
 * around its children.
 */
package com.aldenor.cameraviewport

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame over the camera preview; while a picture is taken it pulses.
 */
class CameraViewport @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var animator: ValueAnimator? = null
    /**
     * Transparent at first, so no band shows until setOverlayColor is called.
     */
    private val overlayPaint = Paint().apply { color = Color.TRANSPARENT }

    val isAnimating: Boolean
        get() = animator != null

    fun startAnimating() {
        // A second start keeps the running animator rather than adding another.
        if (animator != null) return
        animator = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.4f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /** Colours the screen around the viewport's frame (a tenth of its width in from each side). */
    fun setOverlayColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The width sets the band on all four sides: a view 500 wide gets a 50-pixel band at the
        // top, bottom, left and right.
        val inset = width / 10f
        canvas.drawRect(0f, 0f, width.toFloat(), inset, overlayPaint)
        canvas.drawRect(0f, height - inset, width.toFloat(), height.toFloat(), overlayPaint)
        canvas.drawRect(0f, inset, inset, height - inset, overlayPaint)
        canvas.drawRect(width - inset, inset, width.toFloat(), height - inset, overlayPaint)
        // Children are drawn after the band, so they sit on top of it.
        super.dispatchDraw(canvas)
    }

    fun stopAnimating() {
        animator?.cancel()
        animator = null
        // cancel leaves alpha wherever the pulse stopped, so it is reset here.
        alpha = 1f
    }
}
