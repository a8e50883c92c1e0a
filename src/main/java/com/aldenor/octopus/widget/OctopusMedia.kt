package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * An illustration: a drawable shown as it is, or a raw Lottie animation played in a loop.
 */
class OctopusMedia @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs) {

    fun setMedia(resId: Int) {
        if (resources.getResourceTypeName(resId) == "raw") {
            setAnimation(resId)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        } else {
            cancelAnimation()
            setImageResource(resId)
        }
    }
}
