package app.parking.ui2

import com.aldenor.app.R

/**
 * The sizes the zone warning gives its animation view: one for an animation, one for a still drawable.
 */
object LottieSizes {
    val ANIMATION_SIZE = R.dimen.lottie_animation_size
    val DRAWABLE_SIZE = R.dimen.lottie_drawable_size
}
