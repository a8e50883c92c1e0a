package app.resources

import com.aldenor.app.R

/**
 * Animations of a fragment pushed onto (enter, exit) and popped off (pop enter, pop exit) the back stack.
 */
object AnimationIds {
    val ENTER = R.anim.nav_enter
    val EXIT = R.anim.nav_exit
    val POP_ENTER = R.anim.nav_pop_enter
    val POP_EXIT = R.anim.nav_pop_exit
    /** The out-of-business zone animation, the zone warning's. */
    val outOfBusinessZone = LottieAnimations.zoneWarningOutOfBusiness
}
