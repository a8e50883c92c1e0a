package com.aldenor.ui.util

import android.app.Activity
import com.aldenor.app.R

/** Finishes with the animation of a step back. */
fun Activity.finishWithAnimation() {
    finish()
    overridePendingTransition(R.anim.screen_close_enter, R.anim.screen_close_exit)
}

/** Finishes with the animation of a step forward. */
fun Activity.finishWithProceedingAnimation() {
    finish()
    overridePendingTransition(R.anim.screen_open_enter, R.anim.screen_open_exit)
}

/** Leaves the screen as a step forward rather than a step back. */
fun Activity.cancelProceedingAnimation() = finishWithProceedingAnimation()

fun Activity.finishActivity() = finishWithAnimation()

fun Activity.closeActivity() = finishWithAnimation()

/** The screen change just started runs without animation. */
fun Activity.disableActivityAnimation() = overridePendingTransition(0, 0)
