/*
 * Shows a list of DestinationResult items in a RecyclerView. Each row is inflated from
 * LayoutIds.torvoZaRouteItem and bound by RideItemViewHolder, and LocationItemCallback decides
 * which rows changed when a new list is submitted.
 */
package app.destination.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.LayoutIds
import app.map.nearby.LocationItemCallback
import app.map.nearby.RideItemViewHolder
import torvoza.DestinationResult

class TorvoZaRouteAdapter(
    private val itemClickListener: (DestinationResult) -> Unit
) : ListAdapter<DestinationResult, RecyclerView.ViewHolder>(LocationItemCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RideItemViewHolder {
        return RideItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.torvoZaRouteItem, parent, false
            )
        )
    }

    /**
     * The cast holds because onCreateViewHolder returns a RideItemViewHolder for every view type.
     * Every row gets the same click listener.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as RideItemViewHolder).bind(
            getItem(position), itemClickListener
        )
    }
}
