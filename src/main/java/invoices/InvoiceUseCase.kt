package invoices

import android.net.Uri
import io.reactivex.Single

/**
 * Downloads the PDF of a ride's invoice and hands back a shareable uri of the written file.
 */
interface InvoiceUseCase {
    fun fetchInvoiceUri(tripId: String, filename: String): Single<Uri>
}
