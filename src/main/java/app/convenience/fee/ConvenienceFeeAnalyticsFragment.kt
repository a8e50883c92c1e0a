package app.convenience.fee

import analytics.AnalyticsScreen

internal class ConvenienceFeeAnalyticsFragment : AnalyticsScreen() {

    override fun getScreenName(): String = "Usage"

    /**
     * Event names differ for the penalty and fee variants; the rental id is attached only when the
     * session has one.
     */
    fun trackConfirmationViewed(isPenaltyEnabled: Boolean) =
        track(
            if (isPenaltyEnabled) {
                "Parking Penalty Confirmation Viewed"
            } else {
                "Convenience Fee Confirmation Viewed"
            }
        ) {
            getRentalSession().rentalId?.let { rentalId -> putExtra("rental_id", rentalId) }
        }

    fun trackRepark(isPenaltyEnabled: Boolean) =
        track(
            if (isPenaltyEnabled) {
                "Parking Penalty Confirmation Repark"
            } else {
                "Convenience Fee Confirmation Repark"
            }
        ) {
            getRentalSession().rentalId?.let { rentalId -> putExtra("rental_id", rentalId) }
        }

    /**
     * Exemption is tracked under one name whatever the penalty flag is.
     */
    fun trackExemptionViewed() = track("Convenience Fee Exemption Viewed") {
        getRentalSession().rentalId?.let { rentalId -> putExtra("rental_id", rentalId) }
    }

    fun trackPayment(isPenaltyEnabled: Boolean) =
        track(
            if (isPenaltyEnabled) {
                "Parking Penalty Confirmation Pay"
            } else {
                "Convenience Fee Confirmation Pay"
            }
        ) {
            getRentalSession().rentalId?.let { rentalId -> putExtra("rental_id", rentalId) }
        }
}
