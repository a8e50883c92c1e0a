/*
 * Renders a mixed list of section headers and rides, giving each class its own view type, layout
 * and view holder. getItemViewType maps an item's class to a type constant, and onCreateViewHolder
 * inflates the layout for that constant. onBindViewHolder then casts the holder by the item's
 * class, so the two mappings must stay in step or the cast fails. Only ride rows respond to
 * clicks, and each click passes the bound RentalHistory to onItemClick.
 */
package com.aldenor.app.ui.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.app.databinding.ItemRideHistoryBinding
import com.aldenor.app.databinding.ItemRideHistoryLabelBinding
import rental.history.RentalHistory as RideHistory
import rental.history.RentalHistoryItem as RideHistoryItem
import rental.history.RentalHistorySectionHeader as RideHistorySectionHeader

class RideHistoryItemAdapter(private val items: List<RideHistoryItem>, private val onItemClick : (RideHistory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so Kotlin accepts it only if these two cases cover every
        // possible item class.
        return when(items[position]) {
            is RideHistorySectionHeader -> VIEW_TYPE_HEADER
            is RideHistory -> VIEW_TYPE_RIDE_HISTORY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is RideHistorySectionHeader -> (holder as SectionHeaderViewHolder).bindSectionHeader(item)
            is RideHistory -> {
                // The listener is set again on every bind, so a recycled row reports the ride it
                // now shows rather than the one it showed before.
                holder.itemView.setOnClickListener {
                    onItemClick(item)
                }

                (holder as RideHistoryViewHolder).bindRideHistory(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // A type that is not one of the two constants throws InvalidViewTypeException;
        // getItemViewType never returns such a type.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding: ItemRideHistoryLabelBinding = DataBindingUtil.inflate(inflater, R.layout.item_ride_history_label, parent, false)
                SectionHeaderViewHolder(binding)
            }
            VIEW_TYPE_RIDE_HISTORY -> {
                val binding: ItemRideHistoryBinding = DataBindingUtil.inflate(inflater, R.layout.item_ride_history, parent, false)
                RideHistoryViewHolder(binding)
            }
            else -> throw InvalidViewTypeException("Unknown view type $viewType")
        }
    }


    class RideHistoryViewHolder(private val binding: ItemRideHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindRideHistory(rideHistoryItem: RideHistory) {
            binding.apply {
                item = rideHistoryItem
                // Applying the binding at once makes the row show its new data before it is
                // measured and drawn, instead of waiting for the next frame.
                executePendingBindings()
            }
        }
    }

    class SectionHeaderViewHolder(private val binding: ItemRideHistoryLabelBinding) : RecyclerView.ViewHolder(
            binding.root) {
        fun bindSectionHeader(sectionHeader: RideHistorySectionHeader) {
            binding.apply {
                header = sectionHeader
                executePendingBindings()
            }
        }
    }

    companion object {
        /**
         * The values only need to be distinct. A header at position 0 yields 0 and is drawn with
         * the label layout, while a ride at position 1 yields 1 and gets the ride layout.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_RIDE_HISTORY = 1
    }

    class InvalidViewTypeException(msg: String) : RuntimeException(msg)
}
