package com.aldenor.app.ui.history.invoicedetails

import com.aldenor.app.model.RideHistory
import rental.history.RentalHistory

/**
 * The invoice of a past ride, opened over the ride history: the rental history's ride sheet, which
 * reads the ride under "rentalHistoryAttr".
 */
typealias InvoiceDetailsFragment = rentalhistory.RentalHistoryBottomSheet

/** The listed ride as the sheet reads it (the same fields under the rental history's names). */
fun RideHistory.toRentalHistory() = RentalHistory(
    rideDurationMin, startedAt, endedAt, vehicleCode,
    invoice?.let {
        RentalHistory.Invoice(
            it.id, it.invoiceNumber, RentalHistory.Invoice.InvoiceState.valueOf(it.state.name),
            it.isRetryAble, it.totalPriraLio, it.totalPaidByUser, it.refundedValue
        )
    }
)
