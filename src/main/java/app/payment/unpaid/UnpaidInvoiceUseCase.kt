/*
 * Handles finding unpaid invoices and retrying their payment on top of the repository. A lookup
 * reads buffered invoices or fetches them. A retry pays only when retries are allowed, and its
 * outcome moves the retry count.
 */
package app.payment.unpaid

import com.aldenor.shell.network.api.dto.NetworkError
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import purchase.Purchase
import java.util.NoSuchElementException

class UnpaidInvoiceUseCase(
    private val unpaidInvoiceRepository: UnpaidInvoiceRepository
) {
    fun clearCache() {
        unpaidInvoiceRepository.clearCache()
    }

    fun getUnpaidInvoices(): Maybe<List<Purchase>> = unpaidInvoiceRepository.getUnpaidInvoices()

    fun getInvoiceCount(): Int = unpaidInvoiceRepository.getCachedInvoiceCount()

    /**
     * For example, if a buffered list of three holds the id, hasMultipleInvoices is true, and for
     * a list of one it is false. A missing id gives NoSuchElementException, as does a Maybe that
     * completes empty, through flatMapSingle.
     */
    fun findInvoiceById(invoiceId: String): Single<UnpaidInvoiceData> =
        unpaidInvoiceRepository.getInvoicesOrFetch().flatMapSingle { invoiceList ->
            invoiceList.find { it.id == invoiceId }?.let { invoice ->
                Single.just(UnpaidInvoiceData(invoice, invoiceList.count() > 1))
            } ?: Single.error(NoSuchElementException("No invoice found with given id: $invoiceId"))
        }

    fun retryPaymentForInvoice(invoiceId: String): Completable = unpaidInvoiceRepository.observeRetryAllowed().flatMapCompletable { canRetry ->
        if (canRetry)
            // A network error leaves the retry count as it is. Any other error increments it, and
            // success resets it. doOnError only observes, so the error still reaches the
            // subscriber.
            unpaidInvoiceRepository.payInvoice(invoiceId)
                .doOnError { error ->
                    if (error !is NetworkError) {
                        unpaidInvoiceRepository.resetCache()
                    }
                }
                .doOnComplete {
                    this@UnpaidInvoiceUseCase
                        .clearCache()
                }
        else Completable.error(UnpaidInvoiceException())
    }
}
