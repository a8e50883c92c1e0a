package navigation

import app.launch.Launchable
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

/**
 * Navigation events that a presenter sends to its screen; Back closes the screen, Continue goes on,
 * IssueReport opens the issue report for the vehicle.
 */
sealed class NavigationEvent : Launchable {
    object Back : NavigationEvent()
    object Continue : NavigationEvent()
    data class IssueReport(val vehicleCode: Int, val entryPoint: IssueReportEntryPoint) : NavigationEvent()
}
