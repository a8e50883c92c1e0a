package com.aldenor.app.ui.history.invoicedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.aldenor.app.R
import com.aldenor.app.model.RideHistory

/**
 * The invoice of a past ride, opened over the ride history with the ride under "rideHistoryAttr":
 * the ride's date, times, vehicle and length, then its invoice number, state and amounts (a ride
 * with no invoice says so).
 */
class InvoiceDetailsFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_invoice_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ride = requireArguments().getSerializable("rideHistoryAttr") as RideHistory
        view.findViewById<TextView>(R.id.invoiceDate).text = "${ride.extendedDateLabel}, ${ride.durationLabel}"
        view.findViewById<TextView>(R.id.invoiceRide).text = getString(R.string.ride_history_vehicle, ride.vehicleCode) +
            " · " + getString(R.string.ride_history_duration, ride.rideDurationMin)
        val invoice = ride.invoice
        if (invoice == null) {
            view.findViewById<TextView>(R.id.invoiceNumber).setText(R.string.invoice_details_no_invoice)
            return
        }
        view.findViewById<TextView>(R.id.invoiceNumber).text =
            getString(R.string.invoice_details_number, invoice.invoiceNumber ?: invoice.id)
        view.findViewById<TextView>(R.id.invoiceState).setText(
            when (invoice.state) {
                RideHistory.Invoice.State.PAID -> R.string.invoice_details_state_paid
                RideHistory.Invoice.State.UNPAID -> R.string.invoice_details_state_unpaid
                RideHistory.Invoice.State.REFUNDED -> R.string.invoice_details_state_refunded
                RideHistory.Invoice.State.UNKNOWN -> R.string.invoice_details_state_unknown
            }
        )
        view.findViewById<TextView>(R.id.invoiceAmounts).text = listOfNotNull(
            invoice.totalPriraLio?.let { getString(R.string.invoice_details_total, it) },
            invoice.totalPaidByUser?.let { getString(R.string.invoice_details_paid, it) },
            invoice.refundedValue?.let { getString(R.string.invoice_details_refunded, it) },
        ).joinToString("\n")
    }
}
