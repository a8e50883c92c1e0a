package analytics

import app.camera4.AnalyticsScreen

/** Tracks what the rider does with a ride of the rental history. */
class RentalHistoryMapper : AnalyticsScreen() {
    override val screenName = "Rental History"

    fun trackInvoiceDownload(vehicleCode: String) {
        track("Rental History - Invoice Downloaded") {
            putExtra("vehicle_code", vehicleCode)
        }
    }
}
