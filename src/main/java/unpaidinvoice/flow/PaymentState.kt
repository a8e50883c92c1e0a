/*
 * Launchable states for the unpaid-invoice payment flow; two of them carry the invoice id.
 */
package unpaidinvoice.flow

import app.launch.Launchable
import com.aldenor.shell.model.PreselectionResult

sealed class PaymentState : Launchable {
    object Idle : PaymentState()
    class InvoiceRequested(val invoiceId: String) : PaymentState()
    /**
     * Map is a data class, so equal results compare equal, unlike the plain invoice classes.
     */
    data class Map(val preselectionResult: PreselectionResult?) : PaymentState()
    object Failed : PaymentState()
    object Empty : PaymentState()
    class InvoiceSelected(val invoiceId: String) : PaymentState()
}
