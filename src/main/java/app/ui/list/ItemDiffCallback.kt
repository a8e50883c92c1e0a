package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import howto.HowToListItem

internal class ItemDiffCallback : DiffUtil.ItemCallback<HowToListItem>() {
    /**
     * Identity comparison: only the same instance counts as the same item, so equal copies are
     * treated as a remove plus an insert.
     */
    override fun areItemsTheSame(oldItem: HowToListItem, newItem: HowToListItem) = oldItem === newItem

    override fun areContentsTheSame(oldItem: HowToListItem, newItem: HowToListItem) =
        oldItem.data.contentId() == newItem.data.contentId() && oldItem.data.contentState() == newItem.data.contentState()
}
