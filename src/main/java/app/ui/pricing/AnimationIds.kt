package app.ui.pricing

import com.aldenor.app.R

/**
 * The pass onboarding pages' animations, in page order.
 */
object AnimationIds {
    val h = R.raw.h
    val i = R.raw.i
    val j = R.raw.j
    val k = R.raw.k
    val l = R.raw.l
}
