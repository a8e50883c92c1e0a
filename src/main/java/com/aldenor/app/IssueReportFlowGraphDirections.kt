/*
 * Builds the navigation directions that open the issue-report flow. The companion factory wraps a
 * vehicle code and an optional entry point in a private NavDirections. Its arguments bundle is
 * rebuilt each time it is read, and callers only ever see it as NavDirections.
 */
package com.aldenor.app

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

/** The global actions of the navigation graph `res/xml/issue_report_flow_graph.xml` (what the safe-args plugin writes). */
class IssueReportFlowGraphDirections private constructor() {

    private data class IssueReportFlow(val vehicleCode: Int, val reportEntryPoint: IssueReportEntryPoint?) : NavDirections {
        override val actionId: Int = R.id.issue_report_flow

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("vehicleCode", vehicleCode)
                // The cast to a nullable Parcelable lets a null entry point be stored under this
                // key, so the bundle always holds the key, with a null value when no entry point
                // was given.
                putParcelable("reportEntryPoint", reportEntryPoint as Parcelable?)
            }
    }

    companion object {
        @JvmStatic
        fun issueReportFlow(vehicleCode: Int, reportEntryPoint: IssueReportEntryPoint?): NavDirections =
            IssueReportFlow(vehicleCode, reportEntryPoint)
    }
}
