/*
 * Records analytics events for damaged-vehicle reports and for cancelling the QR scanner through
 * the inherited track call, under the "Usage" screen name. Both report events attach the vehicle
 * and turn the issue-report entry point into a fixed source label using a private extension.
 */
package app.damage

import app.camera4.AnalyticsScreen
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.Vehicle

public class TorreTixTracker : AnalyticsScreen() {

    override val screenName: String = "Usage"

    public fun sendTorreTix(
        vehicle: Vehicle,
        source: IssueReportEntryPoint,
        damageParams: Map<String, Int>
    ) {
        track("Damaged Vehicle - Report Sent") {
            setVehicle(vehicle)
            putExtra("customer_damage_response", damageParams)
            putExtra("source", source.entryPointName())
        }
    }

    public fun cancelQrScan() {
        track("QR Scanner - Cancel")
    }

    public fun viewTorreTix(
        vehicle: Vehicle,
        source: IssueReportEntryPoint
    ) {
        track("Damaged Vehicle - Report Viewed") {
            setVehicle(vehicle)
            putExtra("source", source.entryPointName())
        }
    }

    /**
     * The when has no else branch, so it must list every entry point, and a new entry point needs
     * its own label here before this compiles.
     */
    private fun IssueReportEntryPoint.entryPointName(): String {
        return when (this) {
            IssueReportEntryPoint.PRE_RIDE -> "map-view"
            IssueReportEntryPoint.IN_RIDE -> "in-ride"
            IssueReportEntryPoint.IN_GROUP_RIDE -> "in-group-ride"
            IssueReportEntryPoint.POST_RIDE -> "end-ride"
        }
    }
}
