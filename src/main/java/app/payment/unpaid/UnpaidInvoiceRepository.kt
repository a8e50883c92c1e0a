/*
 * Puts an invoice buffer in front of a remote unpaid-invoice source and passes payments straight
 * to the remote source. clearCache resets the buffer's retry count, resetCache increments it, and
 * canRetry reports whether another retry is allowed.
 */
package app.payment.unpaid

import com.aldenor.unpaidinvoice.data.UnpaidInvoiceDataSource
import app.invoice.InvoiceBuffer
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import purchase.Purchase

class UnpaidInvoiceRepository(
    private val invoiceCacheDataSource: InvoiceBuffer,
    private val invoiceApiDataSource: UnpaidInvoiceDataSource
) {
    fun clearCache() {
        invoiceCacheDataSource.resetRetryCount()
    }

    /**
     * Clears the buffer, then fetches. The fetched list is saved even when empty, but an empty
     * list makes the Maybe complete with no value.
     */
    fun getUnpaidInvoices(): Maybe<List<Purchase>> {
        val clearCacheCompletable = invoiceCacheDataSource.clear()
        val fetchApiInvoicesWithSave = invoiceApiDataSource.fetchUnpaidInvoices()
            .doOnSuccess { invoiceCacheDataSource.setInvoices(it) }
            .filter { it.isNotEmpty() }

        return clearCacheCompletable.andThen(fetchApiInvoicesWithSave)
    }

    fun getCachedInvoiceCount(): Int = invoiceCacheDataSource.getRetryCount()

    /**
     * Buffered invoices win when the buffer emits. Only if it completes empty does the
     * clear-then-fetch path run.
     */
    fun getInvoicesOrFetch(): Maybe<List<Purchase>> =
        invoiceCacheDataSource.observeInvoices().switchIfEmpty(getUnpaidInvoices())

    fun observeRetryAllowed(): Single<Boolean> = invoiceCacheDataSource.canRetry()

    fun resetCache() {
        invoiceCacheDataSource.incrementRetryCount()
    }

    fun payInvoice(invoiceId: String): Completable = invoiceApiDataSource.payInvoice(invoiceId)
}
