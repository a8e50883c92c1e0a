/*
 * Shows a mixed list of navigation and toggle menu items in a RecyclerView. getItemViewType maps
 * each item's subtype to a view type, onCreateViewHolder inflates the matching layout binding for
 * that type, and onBindViewHolder hands the item to the holder, which sets it as that binding's
 * view model. The item list is given at construction and the adapter never changes it.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextItemBinding
import app.databinding.SwitchItemBinding
import app.menu.MenuItem.NavigationMenuItem
import app.menu.MenuItem.ToggleMenuItem
import app.menu.MenuItemAdapter.ItemViewHolder
import app.menu.MenuItemAdapter.ItemViewHolder.BindingVariant.Navigation
import app.menu.MenuItemAdapter.ItemViewHolder.BindingVariant.Toggle

class MenuItemAdapter(private val items: List<MenuItem>) : RecyclerView.Adapter<ItemViewHolder>() {
    companion object {
        private const val NAVIGATION_VIEW_TYPE = 0
        private const val TOGGLE_VIEW_TYPE = 1
    }

    @Suppress("UNUSED")
    class ItemViewHolder(private val bindingVariant: BindingVariant) :
        RecyclerView.ViewHolder(bindingVariant.root) {
        fun bind(item: MenuItem) {
            // Casts the item to the wrapper matching the holder's inflated layout; this relies on
            // getItemViewType having picked the same variant for this position, otherwise the cast
            // throws ClassCastException.
            when (bindingVariant) {
                is Navigation -> {
                    bindingVariant.binding.setViewModel(
                        (item as NavigationMenuItem).navigationItem)
                }
                is Toggle -> {
                    bindingVariant.binding.setViewModel((item as ToggleMenuItem).toggleItem)
                }
            }

            // Evaluates pending binding changes now rather than on the next frame, so the row is
            // drawn with this item's values.
            bindingVariant.binding.executePendingBindings()
        }

        sealed class BindingVariant(private val viewDataBinding: ViewDataBinding) {
            abstract val binding: ViewDataBinding

            val root: View get() = binding.root

            data class Navigation(override val binding: ImageTextItemBinding) :
                BindingVariant(binding)

            data class Toggle(override val binding: SwitchItemBinding) :
                BindingVariant(binding)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(
            if (viewType == TOGGLE_VIEW_TYPE) {
                Toggle(SwitchItemBinding.inflate(inflater, parent, false))
            } else {
                Navigation(ImageTextItemBinding.inflate(inflater, parent, false))
            }
        )
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is NavigationMenuItem -> NAVIGATION_VIEW_TYPE
            is ToggleMenuItem -> TOGGLE_VIEW_TYPE
        }
    }
}
