/*
 * Asks GoogleApiAvailability, synchronously on the caller's thread and with the given context,
 * whether Play services can be used, and reduces the answer to a two-state status.
 */
package app.common

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesAvailabilityChecker(
    private val appContext: Context
) : AvailabilityChecker {

    override fun checkAvailability(): PlayServicesStatus {
        return GoogleApiAvailability.getInstance()
            .run {
                // Only ConnectionResult.SUCCESS counts as available; every other code, including
                // those the user could resolve, maps to NOT_AVAILABLE.
                if (isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS) {
                    PlayServicesStatus.AVAILABLE
                } else {
                    PlayServicesStatus.NOT_AVAILABLE
                }
            }
    }
}
