/*
 * Navigation helpers that each end in NavController.navigate. Fragments get their controller from
 * findNavController. Activities search their support fragment manager for a NavHostFragment and
 * use its controller.
 */
package com.aldenor.ui.util

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

/** The NavController of the activity's navigation host fragment. */
internal fun FragmentActivity.hostNavController(): NavController {
    val fragments = supportFragmentManager.fragments
    // The primary navigation fragment is checked first, so it wins when it is a host. If neither
    // it nor any listed fragment is a NavHostFragment, the call throws IllegalStateException.
    val host = (listOfNotNull(supportFragmentManager.primaryNavigationFragment) + fragments)
        .firstOrNull { it is NavHostFragment } as? NavHostFragment
        ?: throw IllegalStateException("$this has no NavHostFragment")
    return host.navController
}

fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

/**
 * The activity must be a FragmentActivity; any other Activity fails the cast with
 * ClassCastException.
 */
fun Activity.navigate(directions: NavDirections) = (this as FragmentActivity).hostNavController().navigate(directions)

/**
 * The JVM names keep these top-level functions from clashing with the navigate extensions, which
 * compile to the same static signatures.
 */
@JvmName("navigateFromFragment")
fun navigate(fragment: Fragment, directions: NavDirections) = fragment.navigate(directions)

@JvmName("navigateFromActivity")
fun navigate(activity: Activity, directions: NavDirections) = activity.navigate(directions)

fun Fragment.navigateWithSafeArgs(directions: NavDirections) = navigate(directions)

/** Navigates only when the current destination holds the action, so a repeated event is dropped. */
fun Fragment.safeNavigate(directions: NavDirections) {
    val controller = findNavController()
    // For a double tap, the first navigate moves to a destination without this action id, so the
    // second call finds no action and does nothing.
    if (controller.currentDestination?.getAction(directions.actionId) != null) {
        controller.navigate(directions)
    }
}
