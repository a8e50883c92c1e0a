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
    /** The troubleshooting guide's slides: in from the end, out to the start, and back. */
    val slide_in = R.anim.slide_in
    val slide_out = R.anim.slide_out
    val slide_in_left_to_right = R.anim.slide_in_left_to_right
    val slide_out_left_to_right = R.anim.slide_out_left_to_right
    /** The out-of-business zone animation, the zone warning's. */
    val outOfBusinessZone = LottieAnimations.zoneWarningOutOfBusiness
}
