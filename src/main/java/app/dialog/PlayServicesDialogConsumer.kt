package app.dialog

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Shows Google Play services' own dialog on the activity when the services that signing in with
 * Google needs are missing or out of date and the rider can install or update them; else nothing.
 */
class PlayServicesDialogConsumer : AlertDialogConsumer {
    override fun show(dialog: AppCompatActivity) {
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(dialog)
        if (status != ConnectionResult.SUCCESS && availability.isUserResolvableError(status)) {
            availability.getErrorDialog(dialog, status, REQUEST_CODE)?.show()
        }
    }

    private companion object {
        const val REQUEST_CODE = 9000
    }
}
