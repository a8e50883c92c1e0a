package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import howto.HowToListItem

internal class ItemDiffCallback : DiffUtil.ItemCallback<HowToListItem>() {
    /**
     * Content-id comparison: items with the same content id count as the same item, even when
     * they are different instances.
     */
    override fun areItemsTheSame(oldItem: HowToListItem, newItem: HowToListItem) =
        oldItem.data.contentId() == newItem.data.contentId()

    override fun areContentsTheSame(oldItem: HowToListItem, newItem: HowToListItem) =
        oldItem.data.contentId() == newItem.data.contentId() && oldItem.data.contentState() == newItem.data.contentState()
}
