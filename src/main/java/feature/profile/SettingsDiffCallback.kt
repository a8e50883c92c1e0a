/*
 * Compares two lists of settings rows for DiffUtil, using full data-class equality both to match
 * rows and to compare their contents.
 */
package feature.profile

import androidx.recyclerview.widget.DiffUtil

class SettingsDiffCallback(
    private val oldItems: List<ItemModels>,
    private val newItems: List<ItemModels>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * areItemsTheSame already requires equality, so this runs only on equal pairs and returns
     * true.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

}
