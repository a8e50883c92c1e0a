package routes

import androidx.annotation.AnimRes

/**
 * The enter and exit animations of one direction of a screen change.
 */
data class AnimationPair(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
)
