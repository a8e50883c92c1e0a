/*
 * Animator listener whose start, cancel and repeat callbacks do nothing, so subclasses implement
 * only onAnimationEnd.
 */
package app.common

import android.animation.Animator

abstract class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
