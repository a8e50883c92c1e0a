package app.resources2

import android.app.Activity
import androidx.annotation.IdRes
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.resources.AnimationIds
import app.resources.NavigationIds

/**
 * Put this fragment into the container, or the fragment already registered under [tag]
 * if there is one. Only a newly placed fragment goes on the back stack.
 */
fun Fragment.showOrAddFragment(
    supportFragmentManager: FragmentManager,
    @IdRes containerId: Int = NavigationIds.HOST,
    addToBackStack: Boolean = true,
    @Nullable tag: String? = null,
) {
    // A null tag finds nothing here, so the receiver is always placed when no tag is given.
    val (newFragment, wasAdded) =
        supportFragmentManager.findFragmentByTag(tag)
            ?.let { it to false }
            ?: this to true

    val transaction = supportFragmentManager.beginTransaction()
    // Custom animations are set only for back-stack transactions, so a non-stack replace switches
    // without animation.
    if (addToBackStack) {
        transaction.setCustomAnimations(
            AnimationIds.ENTER,
            AnimationIds.EXIT,
            AnimationIds.POP_ENTER,
            AnimationIds.POP_EXIT
        )
    }
    transaction.replace(containerId, newFragment, tag)

    // Only a newly placed fragment is pushed with the tag as its back-stack name, so reusing a
    // registered fragment adds no extra back step.
    if (wasAdded && addToBackStack) {
        transaction.addToBackStack(tag)
        transaction.commit()
    } else {
        transaction.commit()
    }
}

/**
 * Navigate with the nav controller of the activity's navigation host.
 */
fun Activity.navigateFromActivity(direction: NavDirections) {
    Navigation.findNavController(this, NavigationIds.HOST).navigate(direction)
}

fun Fragment.navigateFromFragment(direction: NavDirections) {
    // Goes through navigateIfDestinationExists, unlike navigateFromActivity, which navigates without
    // that check.
    NavHostFragment.findNavController(this).navigateIfDestinationExists(direction)
}

/**
 * Navigate only when the current destination knows the action of [direction].
 */
fun NavController.navigateIfDestinationExists(direction: NavDirections) {
    // Checks that the current destination resolves the action id before navigating, so a stale or
    // repeated click is dropped silently instead of navigating.
    if (currentDestination?.getAction(direction.actionId) != null) {
        this.navigate(direction)
    }
}
