package article.detail.state

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.pricing.parse.inflateView
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import com.aldenor.octopus.widget.OctopusBadgeText
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.shell.ui.util.InvalidViewTypeException

class BenefitAdapter : RecyclerView.Adapter<BenefitAdapter.BenefitViewHolder>() {
    private var items: List<BenefitListItem> = listOf()

    /**
     * Submits a new list of benefit items to the adapter.
     *
     * The differences between the old and the new list are calculated with [DiffUtil]
     * and dispatched to the adapter before the new list is stored.
     *
     * @param items The new list of [BenefitListItem].
     */
    fun submitList(items: List<BenefitListItem>) {
        // The old list is captured before it is replaced, so the diff compares the shown rows with
        // the new ones.
        val diffCallback = BenefitDiffCallback(this.items, items)
        // The diff runs on the calling thread, so large lists cost time on every submit.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Updates are dispatched while items still holds the old list; the new list is stored
        // right after, so getItemCount then matches the dispatched changes.
        diffResult.dispatchUpdatesTo(this)

        this.items = items
    }

    /**
     * Called when RecyclerView needs a new [BenefitViewHolder] of the given type to represent an item.
     *
     * @param parent The [ViewGroup] into which the new [View] will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new [BenefitViewHolder].
     * @return A new [BenefitViewHolder] that holds a View of the given view type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BenefitViewHolder {
        return when (viewType) {
            BenefitListItem.ITEM_TYPE_BENEFIT -> {
                val view = parent.inflateView(LayoutIds.benefitItem)
                BenefitViewHolder.BenefitItemViewHolder(view)
            }

            BenefitListItem.ITEM_TYPE_CONDITION -> {
                val view = parent.inflateView(LayoutIds.conditionItem)
                BenefitViewHolder.BenefitConditionViewHolder(view)
            }

            BenefitListItem.ITEM_TYPE_COST_SAVING -> {
                val view = parent.inflateView(LayoutIds.costSavingItem)
                BenefitViewHolder.BenefitCostSavingViewHolder(view)
            }

            else -> {
                // Any type other than the three ITEM_TYPE constants is rejected, so a new
                // BenefitListItem subtype needs a branch here.
                throw InvalidViewTypeException("Invalid view type: $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [BenefitViewHolder.itemView] to reflect the item at the given position.
     *
     * @param holder The [BenefitViewHolder] which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        // The returned type picks the holder in onCreateViewHolder, and each holder's bind casts
        // to the matching subtype.
        return items[position].type
    }

    sealed class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Overridden by each holder; the base does nothing.
         */
        open fun bind(item: BenefitListItem) {}

        class BenefitItemViewHolder(view: View) : BenefitViewHolder(view) {
            private val container: ConstraintLayout = itemView.findViewById(ViewIds.benefitContainer)
            private val titleView: OctopusText = itemView.findViewById(ViewIds.title)
            private val infoIcon: ImageView = itemView.findViewById(ViewIds.infoIcon)
            private val badgeText: OctopusBadgeText = itemView.findViewById(ViewIds.badge)

            override fun bind(item: BenefitListItem) {
                (item as BenefitListItem.Benefit).apply {
                    // The listener is set on every bind, so a recycled row never keeps the
                    // previous item's action; a null onClick leaves a listener that does nothing.
                    container.setOnClickListener {
                        onClick?.invoke()
                    }
                    titleView.setText(text)


                    if (isInfoIconVisible) {
                        infoIcon.visibility = View.VISIBLE
                    } else {
                        infoIcon.visibility = View.GONE
                    }
                    // Visibility follows the item on every bind, because recycled views keep the
                    // state of the last item shown.
                    if (badgeText != null) {
                        this@BenefitItemViewHolder.badgeText.visibility = View.VISIBLE
                    } else {
                        this@BenefitItemViewHolder.badgeText.visibility = View.GONE
                    }
                    // The badge style is set even when the badge is hidden, so a reused view never
                    // shows an old style.
                    this@BenefitItemViewHolder.badgeText.badgeTextType = badgeType
                    // Text is set only when present; a null badge keeps the old text but is hidden
                    // by GONE above.
                    badgeText?.let { this@BenefitItemViewHolder.badgeText.setText(it) }
                }
            }
        }

        class BenefitConditionViewHolder(view: View) : BenefitViewHolder(view) {

            companion object {
                private val textStyle =
                    OctopusText.DEFAULT_FLAGS
            }

            private val titleView: OctopusText = itemView.findViewById(ViewIds.title)
            override fun bind(item: BenefitListItem) {
                // Cast holds because this holder is created only for ITEM_TYPE_CONDITION.
                titleView.setText((item as BenefitListItem.Condition).text)
            }
        }

        class BenefitCostSavingViewHolder(view: View) : BenefitViewHolder(view) {

            companion object {
                private val style =
                    OctopusText.DEFAULT_FLAGS or OctopusText.DEFAULT_FLAGS
            }

            private val titleView: OctopusText = itemView.findViewById(ViewIds.title)
            private val subtitleView: OctopusText = itemView.findViewById(ViewIds.subtitle)
            override fun bind(item: BenefitListItem) {
                (item as BenefitListItem.CostSaving).apply {
                    titleView.setText(title)
                    subtitleView.setText(subtitle)
                }
            }
        }
    }

    /**
     * A [DiffUtil.Callback] for efficiently updating the list of [BenefitListItem] in the adapter.
     *
     * @param oldItems The previous list of items.
     * @param newItems The new list of items.
     */
    class BenefitDiffCallback(
        private val oldItems: List<BenefitListItem>,
        private val newItems: List<BenefitListItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // The items carry no ids, so object equality is used.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }
}
