/*
 * Sends the convenience-fee sheet's analytics events under the "Usage" screen name. Three of the
 * events choose between a parking-penalty name and a convenience-fee name from the flag the caller
 * passes. Every event adds a "rental_id" extra only when locationTracker.getCityName() returns
 * non-null, and is sent without it otherwise.
 */
package app.convenience.fee

import app.camera4.AnalyticsScreen

internal class ConvenienceFeeAnalyticsFragment : AnalyticsScreen() {

    override val screenName: String = "Usage"

    fun trackConfirmationViewed(isPenaltyEnabled: Boolean) =
        track(
            if (isPenaltyEnabled) {
                "Parking Penalty Confirmation Viewed"
            } else {
                "Convenience Fee Confirmation Viewed"
            }
        ) {
            locationTracker.getCityName()?.let { rentalId -> putExtra("rental_id", rentalId) }
        }

    fun trackRepark(isPenaltyEnabled: Boolean) =
        track(
            if (isPenaltyEnabled) {
                "Parking Penalty Confirmation Repark"
            } else {
                "Convenience Fee Confirmation Repark"
            }
        ) {
            locationTracker.getCityName()?.let { rentalId -> putExtra("rental_id", rentalId) }
        }

    /**
     * Takes no penalty flag, so this event's name is the same in both modes.
     */
    fun trackExemptionViewed() = track("Convenience Fee Exemption Viewed") {
        locationTracker.getCityName()?.let { rentalId -> putExtra("rental_id", rentalId) }
    }

    fun trackPayment(isPenaltyEnabled: Boolean) =
        track(
            if (isPenaltyEnabled) {
                "Parking Penalty Confirmation Pay"
            } else {
                "Convenience Fee Confirmation Pay"
            }
        ) {
            locationTracker.getCityName()?.let { rentalId -> putExtra("rental_id", rentalId) }
        }
}
