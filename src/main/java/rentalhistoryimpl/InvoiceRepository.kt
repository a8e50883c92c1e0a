/*
 * Gets a trip's invoice PDF from the API, writes it under the given filename and returns the
 * written file's Uri.
 */
package rentalhistoryimpl

import android.net.Uri
import com.aldenor.rentalhistory.data.InvoiceApiDataSource
import com.aldenor.rentalhistory.data.InvoicePdfWriter
import invoices.InvoiceUseCase
import io.reactivex.Single

class InvoiceRepository(
    private val invoiceApiDataSource: InvoiceApiDataSource,
    private val invoicePdfWriter: InvoicePdfWriter
) : InvoiceUseCase {

    /**
     * The write runs only after the fetch succeeds; an error from either step fails the Single.
     */
    override fun fetchInvoiceUri(tripId: String, filename: String): Single<Uri> =
        invoiceApiDataSource.getInvoicePdf(tripId)
            .map { invoicePdfWriter.writeInvoicePdf(filename, it) }
}
