/*
 * Acts as a Trigger that clears the unpaid invoice use case's cache when fired.
 */
package billing.invoice

import app.payment.unpaid.UnpaidInvoiceUseCase
import app.ride.nav.Trigger

class InvoiceRemoteDataSource(
    private val unpaidInvoiceUseCase: UnpaidInvoiceUseCase,
) : Trigger {

    override fun fire() {
        unpaidInvoiceUseCase.clearCache()
    }
}
