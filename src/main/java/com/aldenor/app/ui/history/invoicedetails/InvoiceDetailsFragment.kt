package com.aldenor.app.ui.history.invoicedetails

/**
 * The invoice of a past ride, opened over the ride history: the rental history's ride sheet, which
 * reads the ride under "rentalHistoryAttr".
 */
typealias InvoiceDetailsFragment = rentalhistory.RentalHistoryBottomSheet

