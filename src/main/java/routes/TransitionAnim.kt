package routes

import androidx.annotation.AnimRes

/**
 * The enter and exit animations of one screen change.
 */
data class TransitionAnim(@AnimRes val enter: Int, @AnimRes val exit: Int)
