package app.map.nearby

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.ViewIds
import app.places.NearbyItem

/**
 * Holds the view for a single [NearbyItem].
 * @param itemView View for the list element.
 */
class RideItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lazy lookups run findViewById once per holder, not on every bind.
     */
    private val titleView: TextView by lazy { itemView.findViewById(ViewIds.title) }
    private val subtitleView: TextView by lazy { itemView.findViewById(ViewIds.subtitle) }
    private val badgeView: TextView by lazy { itemView.findViewById(ViewIds.badge) }

    /**
     * Binds the data to the view.
     * @param item An instance of [NearbyItem] representing what to show.
     */
    fun bind(
            item: NearbyItem,
            itemClickListener: (NearbyItem) -> Unit
    ) {
        // The listener is replaced on each bind, so a click always reports the item bound most
        // recently.
        itemView.setOnClickListener { itemClickListener.invoke(item) }
        getTitle().text = item.title
        getSubtitle().text = item.subtitle
        val secondBadge = item.badge
        // The badge view is shown when a badge exists; a null badge hides it, so a recycled holder
        // shows no badge from an earlier item.
        if (secondBadge != null) {
            val view = getBadge()
            view.text = secondBadge.text
            val colorId = secondBadge.colorRes
            // colorRes is a resource id, resolved to a color through the item view's context.
            val color = ContextCompat.getColor(itemView.context, colorId)
            view.setTextColor(color)
            view.visibility = View.VISIBLE
        } else {
            getBadge().visibility = View.GONE
        }
    }

    fun getTitle(): TextView = titleView
    fun getSubtitle(): TextView = subtitleView
    fun getBadge(): TextView = badgeView
}
