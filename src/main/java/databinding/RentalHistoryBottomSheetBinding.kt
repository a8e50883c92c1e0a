/*
 * Fills one ride's bottom sheet from a RentalHistory and a RentalHistoryViewModel, and sends its
 * two buttons back to the model. Both setters and every property change of the model lead into
 * bind, which rewrites all six views at once. Because of that, the ride and the model may be set
 * in either order. Clicks read the ride when they happen, not when the sheet was bound.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import com.aldenor.app.R
import rental.history.RentalHistory
import rentalhistory.RentalHistoryViewModel

/**
 * Binding of res/layout/rental_history_bottom_sheet.xml: one ride of the rental history, its invoice download and,
 * for a retryable invoice, its payment; a progress while the invoice loads.
 */
class RentalHistoryBottomSheetBinding private constructor(val root: View) {

    private val date: TextView = root.findViewById(R.id.rentalHistoryDate)
    private val time: TextView = root.findViewById(R.id.rentalHistoryTime)
    private val vehicleCode: TextView = root.findViewById(R.id.rentalHistoryVehicleCode)
    private val downloadInvoice: View = root.findViewById(R.id.rentalHistoryDownloadInvoice)
    private val payInvoice: View = root.findViewById(R.id.rentalHistoryPayInvoice)
    private val loading: View = root.findViewById(R.id.rentalHistoryLoading)

    /**
     * Every property id triggers the same full redraw.
     */
    private val changes = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = bind()
    }

    var rentalHistory: RentalHistory? = null
        set(value) {
            field = value
            bind()
        }

    var viewModel: RentalHistoryViewModel? = null
        set(value) {
            // Moves the callback from the old model to the new one, so a replaced model stops
            // redrawing this sheet.
            field?.removeOnPropertyChangedCallback(changes)
            field = value
            value?.addOnPropertyChangedCallback(changes)
            bind()
        }

    init {
        downloadInvoice.setOnClickListener {
            // Needs both a ride and its invoice, otherwise the click does nothing. The number
            // falls back to the id: an invoice with id "A1" and no number downloads as "A1".
            val ride = rentalHistory ?: return@setOnClickListener
            val invoice = ride.invoice ?: return@setOnClickListener
            viewModel?.downloadInvoice(invoice.id, invoice.invoiceNumber ?: invoice.id, ride.vehicleCode)
        }
        payInvoice.setOnClickListener {
            // Passes only the invoice id. A ride with no invoice makes no call.
            rentalHistory?.invoice?.let { viewModel?.openRentalHistory(it.id) }
        }
    }

    private fun bind() {
        val ride = rentalHistory
        date.text = ride?.fullDateLabel
        time.text = ride?.timeRange
        vehicleCode.text = ride?.vehicleCode
        downloadInvoice.visibility = if (ride?.invoice != null) View.VISIBLE else View.GONE
        // Pay depends only on the model's flag. It can show for a ride with no invoice, and then
        // its click does nothing.
        payInvoice.visibility = if (viewModel?.isUnpaidInvoicesEnabled == true) View.VISIBLE else View.GONE
        loading.visibility = if (viewModel?.isLoading == true) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RentalHistoryBottomSheetBinding(inflater.inflate(R.layout.rental_history_bottom_sheet, parent, attachToParent))
    }
}
