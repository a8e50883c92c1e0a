/*
 * Holds a cached invoice list and a retry counter in memory, and exposes them through RxJava
 * types. setInvoices fills the cache, observeInvoices emits it only when it is non-empty, and
 * clear empties it once subscribed. Callers bump the counter for each fetch attempt and ask
 * canRetry whether MAX_RETRY_COUNT has been reached.
 */
package app.invoice

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import purchase.Purchase

class InvoiceBuffer {

    /**
     * Currently available invoices.
     */
    private var invoices: List<Purchase> = emptyList()

    /**
     * Number of retry to fetch invoices.
     */
    private var retryCount = 0

    private fun resetInvoices() {
        invoices = emptyList()
    }

    fun resetRetryCount() {
        retryCount = 0
    }

    fun setInvoices(invoices: List<Purchase>) {
        this.invoices = invoices
    }

    fun incrementRetryCount() {
        retryCount++
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    private fun invoicesOrEmpty(): Maybe<List<Purchase>> {
        return if (invoices.isNotEmpty()) Maybe.just(invoices) else Maybe.empty()
    }

    fun observeInvoices(): Maybe<List<Purchase>> {
        // defer reads the list at subscription time, so a Maybe built before setInvoices still
        // sees the later data; an empty list completes without a value.
        return Maybe.defer { invoicesOrEmpty() }
    }

    fun canRetry(): Single<Boolean> {
        // The count is read when canRetry is called, not on subscription; with a count of 2 it
        // emits true, and with 3 it emits false.
        return Single.just(retryCount < MAX_RETRY_COUNT)
    }

    fun clear(): Completable {
        // Nothing is emptied until the returned Completable is subscribed.
        return Completable.fromAction { resetInvoices() }
    }

    companion object {

        /**
         * Max number of fetching invoice retry.
         */
        const val MAX_RETRY_COUNT = 3
    }
}
