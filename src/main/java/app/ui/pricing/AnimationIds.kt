package app.ui.pricing

import com.aldenor.app.R

/**
 * The pass onboarding pages' animations, in page order.
 */
object AnimationIds {
    val matchYourStyle = R.raw.h
    val skipTheMath = R.raw.i
    val trackYourUsage = R.raw.j
    val manageYourPass = R.raw.k
    val moveYourWay = R.raw.l
}
