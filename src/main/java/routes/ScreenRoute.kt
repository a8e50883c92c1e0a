/*
 * Describes a screen to open: an activity class, plus an optional fragment, extras and animations.
 */
package routes

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Only activityClass is required. The two transition fields are kept separate.
 * addExistingFragmentToBackStack defaults to false.
 */
data class ScreenRoute(
    val activityClass: Class<out Activity>,
    val fragmentClass: Class<out Fragment>? = null,
    val extras: Bundle? = null,
    val transitions: ForwardBackTransitions? = null,
    val fragmentTransition: ForwardBackTransitions? = null,
    val addExistingFragmentToBackStack: Boolean = false
) : Route
