/*
 * Base class for delivery back ends. A subclass supplies deliver and tag, and attach must first
 * provide the store and the logger. A subclass's deliver reports back through the shared listener,
 * which deletes delivered entries from that store or marks failed ones with a new state.
 */
package delivery

import analytics.store.AnalyticEntry
import analytics.store.BaseEntryStore
import analytics.store.joinIds
import logging.Logger

abstract class DeliveryHandler {

    private var dataSource: BaseEntryStore? = null
    var logger: Logger? = null
        private set

    fun attach(dataSource: BaseEntryStore, logger: Logger) {
        this.dataSource = dataSource
        this.logger = logger
    }

    @Throws(InterruptedException::class)
    abstract fun deliver(entries: List<AnalyticEntry>, listener: DeliveryListener)
    abstract val tag: String

    /**
     * Before attach runs, the store and logger are null, so the safe calls make both callbacks do
     * nothing: entries are neither deleted nor re-marked, and nothing is logged.
     */
    val listener: DeliveryListener = object : DeliveryListener {
        override fun onDeliveryFailed(entries: List<AnalyticEntry>) {
            logger?.debug(
                "DeliveryHandler",
                "DELIVERY_FAILED for " + tag + "[" + entries.joinIds() + "]"
            )
            // state 3: delivery failed
            dataSource?.updateState(entries, 3)
        }

        override fun onDeliverySucceeded(entries: List<AnalyticEntry>) {
            logger?.debug(
                "DeliveryHandler",
                "successful delivery, deleting " + tag + "[" + entries.joinIds() + "]"
            )
            dataSource?.deleteEntries(entries)
        }
    }

    companion object

}
