package com.aldenor.cameraviewport

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame over the camera preview; while a picture is taken it pulses.
 */
class CameraViewport @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var animator: ValueAnimator? = null

    val isAnimating: Boolean
        get() = animator != null

    fun startAnimating() {
        if (animator != null) return
        animator = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.4f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopAnimating() {
        animator?.cancel()
        animator = null
        alpha = 1f
    }
}
