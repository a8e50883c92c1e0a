/*
 * Route tag carrying a nullable vehicle code and an issue-report entry point.
 */
package app.dravavel

import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import routes.RouteTag

data class TorreTixDestination(val vehicleCode: Int?, val entryPoint: IssueReportEntryPoint) :
    RouteTag
