package snackbar

import android.app.Activity
import app.resources.R
import com.androidadvance.topsnackbar.TSnackbar

/**
 * Tells the rider on the account screen that the email verification went through.
 */
class SnackbarHelper {

    fun show(activity: Activity, verified: Boolean) {
        if (verified) {
            TSnackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.account_verification_successful), TSnackbar.LENGTH_LONG)
                .show()
        }
    }
}
