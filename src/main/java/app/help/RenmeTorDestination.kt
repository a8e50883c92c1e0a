/*
 * Route tag holding an optional vehicle code and issue-report entry point.
 */
package app.help

import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import routes.RouteTag

data class RenmeTorDestination(
    val vehicleCode: Int? = null,
    val issuerReportEntryPoint: IssueReportEntryPoint? = null
) : RouteTag
