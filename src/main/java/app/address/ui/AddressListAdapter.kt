/*
 * Displays a list of SearchAddress entries in a RecyclerView, each row showing a title and
 * subtitle, and hands the tapped entry to the callback given at construction. setItems replaces
 * the data. onCreateViewHolder inflates item_search_address rows. onBindViewHolder passes each
 * position's address to the holder, which sets the texts and the click handler.
 */
package app.address.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address.R
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.radar.ui.locationSelector.locationSelector.adapter.SearchAddress

class AddressListAdapter(
                              private val itemClickListener: (SearchAddress) -> Unit) : RecyclerView.Adapter<AddressListAdapter.AddressViewHolder>() {

    private var items: List<SearchAddress> = listOf()

    /**
     * Every row uses the single view type 0, so any recycled holder can serve any position.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address: SearchAddress = items[position]
        holder.bind(address)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(
            itemClickListener,
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_address, parent, false)
        )

    /**
     * Notifies a full data-set change, so every visible row rebinds, without per-item diffing or
     * animations.
     */
    fun setItems(items: List<SearchAddress>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    class AddressViewHolder(
                                 private val listener: (SearchAddress) -> Unit, view: View) : RecyclerView.ViewHolder(view) {

        fun bind(searchAddress: SearchAddress) {
            itemView.findViewById<OctopusText>(R.id.title_text).text = searchAddress.title
            itemView.findViewById<OctopusText>(R.id.subtitle_text).text = searchAddress.subtitle

            // Setting the listener on each bind makes a recycled row report the address it
            // currently shows, not one bound earlier.
            itemView.setOnClickListener { onItemClicked(searchAddress) }
        }

        private fun onItemClicked(searchAddress: SearchAddress) {
            listener(searchAddress)
        }
    }
}
