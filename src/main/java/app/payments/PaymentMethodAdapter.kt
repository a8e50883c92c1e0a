/*
 * Shows a list of ListItem values in a RecyclerView, using a payment-method row for PaymentMethod
 * items and a heading row for all others. submitList diffs the current items against the new list
 * with DiffCallback, dispatches the changes and then stores the new list. Each bind looks up the
 * row's child views by id and passes clicks back to the item's own callbacks. The view type
 * numbers 1 and 0 link getItemViewType to onCreateViewHolder, so both must change together.
 */
package app.payments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.paymentlist.ListItem
import app.pricing.parse.inflateView
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

internal class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.PaymentViewHolder>() {

    /**
     * Assigning this directly sends no change notification to the RecyclerView; submitList does.
     */
    var items: List<ListItem> = emptyList()

    /**
     * Type 1 comes only from a PaymentMethod item; any other type value inflates the heading
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder = when (viewType) {
        1 -> PaymentViewHolder(parent.inflateView(LayoutIds.paymentMethod))
        else -> PaymentViewHolder(parent.inflateView(LayoutIds.heading))
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * A PaymentMethod maps to 1. Every other item, not just Heading, maps to 0 and so gets the
     * heading layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ListItem.PaymentMethod -> 1
        else -> 0
    }

    fun submitList(listItems: List<ListItem>) {
        val result = DiffUtil.calculateDiff(DiffCallback(items, listItems))
        result.dispatchUpdatesTo(this)
        items = listItems
    }

    class PaymentViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(paymentMethod: ListItem) {

            // An item that is neither PaymentMethod nor Heading leaves the reused view exactly as
            // it was bound before.
            if (paymentMethod is ListItem.PaymentMethod) {

                // These ids must exist in the inflated layout: the findViewById results are
                // assigned to non-null types, so a missing view throws here.
                val icon: ImageView = rootView.findViewById(ViewIds.icon)
                val title: TextView = rootView.findViewById(ViewIds.title)
                val badge: ImageView = rootView.findViewById(ViewIds.badge)
                val toggle: ImageView = rootView.findViewById(ViewIds.toggle)
                val loading: View = rootView.findViewById(ViewIds.loading)

                val context = rootView.context
                icon.setImageDrawable(ContextCompat.getDrawable(context, paymentMethod.brandImageResId))
                // Listeners are replaced on every PaymentMethod bind, so a recycled row calls back
                // into the item it now shows.
                icon.setOnClickListener {
                    paymentMethod.onClick()
                }

                title.setText(paymentMethod.paymentMethodTitle)
                title.setOnClickListener {
                    paymentMethod.onClick()
                }

                // INVISIBLE keeps the badge's space. For example, an active item that is loading
                // hides the badge, while an active item that is not loading shows it.
                badge.setVisibility(if (paymentMethod.isActive && !paymentMethod.isLoading) View.VISIBLE else View.INVISIBLE)
                badge.setOnClickListener {
                    paymentMethod.onClick()
                }

                toggle.setOnClickListener {
                    paymentMethod.onDeletePaymentMethod()
                }

                // GONE takes the spinner out of the layout whenever the item is not loading.
                loading.setVisibility(if (!paymentMethod.isLoading) View.GONE else View.VISIBLE)

            } else if (paymentMethod is ListItem.Heading) {

                val headingTitle: TextView = rootView.findViewById(ViewIds.headingTitle);
                headingTitle.setText(paymentMethod.title)
            }
        }
    }

    class DiffCallback(private val oldItems: List<ListItem>, private val newItems: List<ListItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        /**
         * Items match only when they are fully equal, so areContentsTheSame is reached only for
         * identical pairs.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        // Contents are always treated as changed so every matching item is rebound.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return false
        }
    }

    companion object
}
