/*
 * Sealed Throwable listing the report flow failures; each one carries the resource ids for an
 * error dialog's title, message and positive button. Only PaymentDetailsError gives its own button
 * text, and the other three use error_dialog_positive_button. Because they are Throwables, they
 * can travel through error paths and be told apart by type.
 */
package vehicle.report

import app.resources.ResourceIds

sealed class ReportFlowError(
    private val titleResId: Int,
    private val messageResId: Int,
    private val positiveButtonResId: Int = ResourceIds.error_dialog_positive_button,
) : Throwable() {

    fun getTitleResId() = titleResId

    fun getMessageResId() = messageResId

    fun getPositiveButtonResId() = positiveButtonResId

    /**
     * As a data object, it has a toString based on its name and equality by type.
     */
    data object TooManyReportsError : ReportFlowError(
        ResourceIds.too_many_reports_error_title,
        ResourceIds.too_many_reports_error_message
    )

    data object VehicleDistanceError : ReportFlowError(
        ResourceIds.vehicle_distance_error_title,
        ResourceIds.vehicle_distance_error_message
    )

    data object PaymentDetailsError : ReportFlowError(
        ResourceIds.payment_details_error_title,
        ResourceIds.payment_details_error_message,
        ResourceIds.payment_details_error_button
    )

    data object ConnectionError : ReportFlowError(
        ResourceIds.connection_error_title,
        ResourceIds.connection_error_message
    )
}
