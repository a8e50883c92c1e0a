/*
 * Shows PelsaLin list rows and warning rows in a RecyclerView. The view type comes from each
 * item's type value, which picks the layout and holder, and each holder casts the item back to its
 * own subtype in bind. New lists arrive through submitItems, which diffs against the current list
 * so RecyclerView animates only the changes.
 */
package app.pelsaLin

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.pricing.parse.inflateView
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import com.aldenor.shell.ui.util.InvalidViewTypeException

internal class PelsaLinAdapter : RecyclerView.Adapter<PelsaLinAdapter.ItemViewHolder>() {

    /**
     * Replaced only by submitItems; starts empty so the count is zero before the first submit.
     */
    private var items = emptyList<PelsaLinItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Types 1 and 2 must match PelsaLinItem's type values; any other value throws.
        return when (viewType) {
            1 -> PelsaLinViewHolder(parent.inflateView(LayoutIds.pelsaLinItem))
            2 -> WarningViewHolder(parent.inflateView(LayoutIds.pelsaLinWarningItem))
            else -> throw InvalidViewTypeException("Invalid view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun submitItems(value: List<PelsaLinItem>) {
        // The diff compares the list currently shown with the new one, so it must run before items
        // is replaced.
        val diffResult = DiffUtil.calculateDiff(PelsaLinDiffCallback(items, value))
        diffResult.dispatchUpdatesTo(this)
        items = value
    }

    sealed class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        open fun bind(item: PelsaLinItem) {
        }
    }

    private class PelsaLinDiffCallback(
        val oldList: List<PelsaLinItem>,
        val newList: List<PelsaLinItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        /**
         * Identity and content checks both use full equality, so a changed field makes DiffUtil
         * treat the row as removed and reinserted rather than changed. Because the data class
         * includes the onClick lambda, a new lambda instance also makes two otherwise equal rows
         * unequal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    class WarningViewHolder(view: View) : ItemViewHolder(view) {
        private val warning: TextView = view.findViewById(ViewIds.warningContent)

        override fun bind(item: PelsaLinItem) {
            // The cast throws if a non-Warning item reaches this holder, which the view type
            // mapping prevents.
            item as PelsaLinItem.Warning
            warning.text = item.content
        }
    }

    class PelsaLinViewHolder(view: View) : ItemViewHolder(view) {
        private val cardView: CardView = view.findViewById(ViewIds.pelsaLinCard)
        private val title: TextView = view.findViewById(ViewIds.pelsaLinTitle)
        private val bestDealLabel: TextView = view.findViewById(ViewIds.bestDealLabel)
        private val detail: TextView = view.findViewById(ViewIds.pelsaLinPrice)
        private val radioButton: RadioButton = view.findViewById(ViewIds.pelsaLinRadioButton)

        override fun bind(item: PelsaLinItem) {
            item as PelsaLinItem.PelsaLin
            // Tapping the card and tapping the radio button both call the item's onClick, so
            // either one selects the row.
            cardView.setOnClickListener { onPelsaLinClick(item, it) }
            title.text = item.title
            // GONE removes the label's space when the item is not the best deal.
            bestDealLabel.visibility = if (item.isBestDeal) View.VISIBLE else View.GONE
            detail.text = item.price
            radioButton.isChecked = item.selected
            radioButton.setOnClickListener { onPelsaLinSelectClick(item, it) }
        }

        private fun onPelsaLinClick(pelsaLin: PelsaLinItem.PelsaLin, view: View) {
            pelsaLin.onClick()
        }

        private fun onPelsaLinSelectClick(pelsaLin: PelsaLinItem.PelsaLin, view: View) {
            pelsaLin.onClick()
        }
    }
}
