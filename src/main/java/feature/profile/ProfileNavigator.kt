/*
 * Opens the profile activity whenever a fragment or an activity reports a visibility change, in
 * either direction. Both callbacks go through openProfile, which passes the visibility flag as the
 * showSuccessfulVerificationSnackbar extra. A change to hidden therefore still opens the screen,
 * only with the flag false.
 */
package feature.profile

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.resources2.startActivityWithTransition
import app.visibility.VisibilityListener
import com.aldenor.profile.ProfileActivity

class ProfileNavigator : VisibilityListener {
    override fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean) {
        openProfile(activity = fragment.requireActivity(), showVerifiedSnackbar = visible)
    }

    override fun onActivityVisibilityChanged(activity: Activity, visible: Boolean) {
        openProfile(activity, visible)
    }

    fun openProfile(activity: Activity, showVerifiedSnackbar: Boolean) {
        val intent = Intent(activity, ProfileActivity::class.java)
        intent.putExtra("showSuccessfulVerificationSnackbar", showVerifiedSnackbar)
        activity.startActivityWithTransition(intent)
    }
}
