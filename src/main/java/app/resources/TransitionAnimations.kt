package app.resources

import com.aldenor.app.R

/**
 * Window animations for opening a screen and for closing one.
 */
object TransitionAnimations {
    @JvmField val openEnter = R.anim.screen_open_enter
    @JvmField val openExit = R.anim.screen_open_exit
    @JvmField val closeEnter = R.anim.screen_close_enter
    @JvmField val closeExit = R.anim.screen_close_exit
}
