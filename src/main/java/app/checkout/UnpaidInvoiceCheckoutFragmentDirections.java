/*
 * An empty holder that defines no navigation directions out of the unpaid invoice checkout screen.
 */
package app.checkout;

public final class UnpaidInvoiceCheckoutFragmentDirections {
}
