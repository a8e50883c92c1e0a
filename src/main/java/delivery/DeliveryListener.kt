package delivery

import analytics.store.AnalyticEntry

/**
 * Receives the outcome of delivering a list of analytics entries.
 */
interface DeliveryListener {
    /**
     * This method MUST be called when the delivery has failed.
     */
    fun onDeliveryFailed(entries: List<AnalyticEntry>)

    /**
     * This method MUST be called with the set of entries that should be deleted from the queue.
     */
    fun onDeliverySucceeded(entries: List<AnalyticEntry>)
}
