package app.shop3

import androidx.annotation.RawRes

/**
 * A Lottie animation of the app's raw resources, by id.
 */
data class AnimationResources(@RawRes val resId: Int)
