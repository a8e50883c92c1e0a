/*
 * Shows analytics events in a RecyclerView, using either an extended layout with title, body, time
 * and type or a compact layout with title and time. The constructor flag isExtended fixes which
 * layout is used. submitList diffs the new events against the current ones through
 * EventDiffCallback and dispatches the changes before swapping the list. refreshItems rebinds
 * every row, which re-runs the elapsed-time formatting. Each holder paints its background through
 * the shared BubbleDrawableFactory.
 */
package app.events

import analytics3.AnalyticsEvent
import analytics3.BubbleDrawableFactory
import analytics3.R
import analytics3.TimeAgoFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

internal class EventListAdapter(private val isExtended: Boolean, private val backgroundFactory: BubbleDrawableFactory) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val ITEM_LIMIT = 8
    }

    /**
     * Backs getItemCount and binding, and only submitList replaces it.
     */
    private var items: List<AnalyticsEvent> = listOf()

    fun submitList(events: List<AnalyticsEvent>) {
        val diffCallback = EventDiffCallback(oldList = items, newList = events)

        // calculateDiff runs on the calling thread, and with its default settings it also detects
        // moved items.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)

        items = events
    }

    fun refreshItems() {
        // Notifies a change for every position without diffing, so each row is rebound; with an
        // empty list the range is zero and nothing happens.
        notifyItemRangeChanged(0, items.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every position returns the same view type, 1 when extended and 0 otherwise, so one adapter
     * never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        if (isExtended)
            return 1
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than on the view type, so a holder of any other
        // class is left unbound.
        if (holder is ExtendedViewHolder) {
            holder.bind(item = items[position], backgroundFactory = backgroundFactory)
        } else if (holder is CompactViewHolder) {
            holder.bind(item = items[position], backgroundFactory = backgroundFactory)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // View type 1 inflates the extended layout, and any other value falls back to the compact
        // one.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.extended_event, parent, false)

            holder = ExtendedViewHolder(view = view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.compact_event, parent, false)

            holder = CompactViewHolder(view = view)
        }

        return holder
    }

    /**
     * Looks up each child view by id on every bind instead of caching the references.
     */
    class ExtendedViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            item: AnalyticsEvent,
            backgroundFactory: BubbleDrawableFactory
        ) {
            itemView.findViewById<View>(R.id.background).background =
                backgroundFactory.createBubbleDrawable(item)

            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<TextView>(R.id.body).text = item.body
            itemView.findViewById<TextView>(R.id.timestamp).text = TimeAgoFormatter.formatElapsedTime(timestamp = item.timestamp)
            itemView.findViewById<TextView>(R.id.type).text = item.type
        }

    }

    /**
     * Binds only the background, title and timestamp; the body and type are not shown in this
     * layout.
     */
    class CompactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            item: AnalyticsEvent,
            backgroundFactory: BubbleDrawableFactory
        ) {
            itemView.findViewById<View>(R.id.background).background =
                backgroundFactory.createBubbleDrawable(item)

            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<TextView>(R.id.timestamp).text = TimeAgoFormatter.formatElapsedTime(timestamp = item.timestamp)
        }
    }

}
