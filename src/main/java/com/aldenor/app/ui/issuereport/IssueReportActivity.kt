/*
 * Hosts the issue-report flow and maps flow errors to activity results. On creation it inflates
 * its layout, then navigates into the flow graph using the vehicle code and report entry point
 * taken from the intent extras. Flow screens call finishWithFlowError to return a result code to
 * the caller.
 */
package com.aldenor.app.ui.issuereport

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R
import com.aldenor.app.IssueReportFlowGraphDirections
import com.aldenor.app.model.IssueReportFlowError
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.NavigationUtils

class IssueReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_issue_report)

        // With no extras the activity shows its layout but never enters the flow; a missing
        // vehicleCode becomes -1.
        intent?.extras?.let { extras ->
            val destination = IssueReportFlowGraphDirections.issueReportFlow(
                extras.getInt("vehicleCode", -1),
                extras.getParcelable("reportEntryPoint")
            )
            NavigationUtils.navigate(this, destination)
        }
    }

    fun finishWithFlowError(flowError: IssueReportFlowError) {
        when (flowError) {
            IssueReportFlowError.ConnectionError -> setResult(RESULT_NO_INTERNET)
            IssueReportFlowError.TooManyReportsError -> setResult(RESULT_TOO_MANY_REPORTS)
            IssueReportFlowError.VehicleDistanceError -> setResult(RESULT_VEHICLE_DISTANCE)
            // Payment-detail errors set no result, so the activity finishes with whatever result
            // was set before.
            IssueReportFlowError.PaymentDetailsError -> Unit
        }
        ActivityUtils.finishActivity(this)
    }

    override fun onBackPressed() {
        ActivityUtils.finishActivity(this)
    }

    companion object {
        /**
         * The codes start at RESULT_FIRST_USER so they cannot clash with RESULT_OK or
         * RESULT_CANCELED, and they take three consecutive values from there.
         */
        const val RESULT_VEHICLE_DISTANCE = RESULT_FIRST_USER
        const val RESULT_TOO_MANY_REPORTS = RESULT_FIRST_USER + 1
        const val RESULT_NO_INTERNET = RESULT_FIRST_USER + 2
    }
}
