package app.shop.model

import androidx.annotation.RawRes

/** A Lottie animation, by its raw resource. */
data class LottieAnimationRes(@RawRes val resId: Int)
