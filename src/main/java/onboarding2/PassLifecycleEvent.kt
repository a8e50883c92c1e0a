package onboarding2

/**
 * What the pass onboarding pager tells its view model: the page now on screen.
 */
sealed class PassLifecycleEvent {
    data class PageSelected(val position: Int) : PassLifecycleEvent()
}
