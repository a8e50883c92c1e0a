/*
 * Pairs a found invoice with whether its list held several invoices.
 */
package app.payment.unpaid

import purchase.Purchase

data class UnpaidInvoiceData(
    val invoice: Purchase,
    val hasMultipleInvoices: Boolean
)
