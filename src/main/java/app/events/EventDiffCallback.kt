/*
 * Tells DiffUtil how two lists of analytics events differ, treating events with equal timestamps
 * as the same item.
 */
package app.events

import analytics3.AnalyticsEvent
import androidx.recyclerview.widget.DiffUtil

class EventDiffCallback(
    private val oldList: List<AnalyticsEvent>,
    private val newList: List<AnalyticsEvent>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].timestamp == newList[newItemPosition].timestamp
    }

    /**
     * Contents are compared by timestamp only, so a matched item is never reported as changed even
     * if its title or body differs.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].timestamp == newList[newItemPosition].timestamp
    }
}
