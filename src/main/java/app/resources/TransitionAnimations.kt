package app.resources

import com.aldenor.app.R

/**
 * Animations of an activity opening (slides in from the end) and closing (slides back out).
 */
object TransitionAnimations {
    val openEnter = R.anim.nav_enter
    val openExit = R.anim.nav_exit
    val closeEnter = R.anim.nav_pop_enter
    val closeExit = R.anim.nav_pop_exit
}
