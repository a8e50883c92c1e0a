package app.invoice

import io.reactivex.b
import io.reactivex.b0
import io.reactivex.m_2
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

    private fun invoicesOrEmpty(): m_2<List<Purchase>> {
        // An empty list completes without emitting, so subscribers never receive an empty list.
        return if (invoices.isNotEmpty()) m_2.s(invoices) else m_2.j()
    }

    fun observeInvoices(): m_2<List<Purchase>> {
        // Deferred so each subscription reads the invoices current at that moment, not at call
        // time.
        return m_2.e { invoicesOrEmpty() }
    }

    fun canRetry(): b0<Boolean> {
        // Evaluated when called, not on subscribe; with MAX_RETRY_COUNT 3, counts 0 to 2 allow a
        // retry.
        return b0.D(retryCount < MAX_RETRY_COUNT)
    }

    fun clear(): b {
        return b.u { resetInvoices() }
    }

    companion object {

        /**
         * Max number of fetching invoice retry.
         */
        const val MAX_RETRY_COUNT = 3
    }
}
