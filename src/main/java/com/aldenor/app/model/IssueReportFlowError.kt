/*
 * Error cases for the issue report flow, each a Throwable carrying title, message and
 * positive-button string resources for display.
 */
package com.aldenor.app.model

import com.aldenor.app.R

/**
 * The button defaults to the OK label, and only PaymentDetailsError overrides it. Each case is a
 * singleton, so the same Throwable instance is reused wherever it is raised.
 */
sealed class IssueReportFlowError(val titleResId: Int, val messageResId: Int, val positiveButtonResId: Int = R.string.ok_cta) : Throwable() {

    object TooManyReportsError : IssueReportFlowError(R.string.issue_report_too_many_reports_error_title,
        R.string.issue_report_too_many_reports_error_message)

    object VehicleDistanceError : IssueReportFlowError(R.string.issue_report_vehicle_distance_error_title,
        R.string.issue_report_vehicle_distance_error_message)

    object ConnectionError : IssueReportFlowError(R.string.issue_report_connection_error_title,
        R.string.issue_report_connection_error_message)

    object PaymentDetailsError : IssueReportFlowError(
            titleResId = R.string.issue_report_payment_details_error_title,
            messageResId = R.string.issue_report_payment_details_error_message,
            positiveButtonResId = R.string.issue_report_payment_details_error_finish_setup_cta)
}
