/*
 * Object-style entry points that forward to the navigate extensions and to
 * NavController.popBackStack. It also has two helpers that show a Snackbar the caller's factory
 * builds for a given anchor view.
 */
package com.aldenor.ui.util

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar

object NavigationUtils {

    fun navigate(fragment: Fragment, directions: NavDirections) = fragment.navigate(directions)

    fun navigate(activity: Activity, directions: NavDirections) = activity.navigate(directions)

    fun navigateFromFragment(fragment: Fragment, directions: NavDirections) = fragment.navigate(directions)

    fun navigateFromActivity(activity: Activity, directions: NavDirections) = activity.navigate(directions)

    /**
     * Returns false when the back stack had nothing to pop.
     */
    fun popBackStack(fragment: Fragment): Boolean = fragment.findNavController().popBackStack()

    fun showSnackbar(fragment: Fragment, snackbar: (android.view.View) -> Snackbar) {
        // fragment.view is null before the view is created and after it is destroyed; the factory
        // is then never called and nothing shows.
        fragment.view?.let { snackbar(it).show() }
    }

    fun dispatchSnackbar(activity: Activity, snackbar: (android.view.View) -> Snackbar) {
        // Anchors the snackbar on the activity's content root, android.R.id.content.
        snackbar(activity.findViewById(android.R.id.content)).show()
    }
}
