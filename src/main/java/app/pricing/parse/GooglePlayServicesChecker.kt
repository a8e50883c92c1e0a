/*
 * Checks whether Google Play Services can be used with this activity and returns true only on
 * SUCCESS. On any other status it logs which kind of failure occurred and, if the user can resolve
 * it, shows the library's error dialog.
 */
package app.pricing.parse

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.aldenor.app.utils.GooglePlayServicesNotAvailableAndNotResolvableException
import com.aldenor.app.utils.GooglePlayServicesNotAvailableButResolvableException
import timber.log.Timber

fun Activity.isGooglePlayServicesAvailable(): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
    if (status != ConnectionResult.SUCCESS) {
        if (googleApiAvailability.isUserResolvableError(status)) {
            // The exception object is only logged at debug level, never thrown.
            Timber.d(GooglePlayServicesNotAvailableButResolvableException())
            // 9000 is passed as the dialog's request code; getErrorDialog may return null, and
            // then no dialog is shown.
            googleApiAvailability.getErrorDialog(this, status, 9000)?.show()
        } else {
            Timber.d(GooglePlayServicesNotAvailableAndNotResolvableException())
        }
        return false
    }
    return true
}
