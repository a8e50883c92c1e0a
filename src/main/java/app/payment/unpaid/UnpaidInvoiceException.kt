/*
 * Signals that a payment retry was refused because retrying is not allowed.
 */
package app.payment.unpaid

class UnpaidInvoiceException : Throwable()
