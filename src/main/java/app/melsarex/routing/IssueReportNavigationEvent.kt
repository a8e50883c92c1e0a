package app.melsarex.routing

import app.launch.Launchable
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

/**
 * Sent to the help screen when the issue report has to be launched through its result launcher.
 */
data class IssueReportNavigationEvent(
    val source: Int,
    val issueReportEntryPoint: IssueReportEntryPoint,
) : Launchable
