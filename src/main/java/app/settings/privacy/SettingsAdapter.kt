/*
 * Shows a fixed list of SettingsItem values in a RecyclerView and picks one of four row layouts
 * for each item subtype. getItemViewType maps each subtype to a number from 0 to 3,
 * onCreateViewHolder inflates the binding for that number, and onBindViewHolder casts the holder
 * back and passes it the item. All three mappings must stay in step: adding a subtype means giving
 * it one number and using that number everywhere.
 */
package app.settings.privacy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.nav.R
import app.nav.databinding.ItemActionBinding
import app.nav.databinding.ItemSwitchBinding
import app.nav.databinding.ItemTextBinding
import app.nav.databinding.ItemTitleBinding
import com.aldenor.shell.ui.util.InvalidViewTypeException

class SettingsAdapter(
    private val items: List<SettingsItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The when covers all four subtypes, so a new SettingsItem subtype will not compile here until
     * it gets a number. For example, a ButtonItem gives 2, and onCreateViewHolder turns 2 into an
     * ActionViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SettingsItem.HeadingItem -> 0
        is SettingsItem.SwitchItem -> 1
        is SettingsItem.ButtonItem -> 2
        is SettingsItem.PrimaryButtonItem -> 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on RecyclerView returning a holder that was created for this position's
        // view type. If a number here does not match getItemViewType, this line throws
        // ClassCastException.
        when (val item = items[position]) {
            is SettingsItem.HeadingItem -> (holder as HeaderViewHolder).bind(item)
            is SettingsItem.SwitchItem -> (holder as OptInViewHolder).bind(item)
            is SettingsItem.ButtonItem -> (holder as ActionViewHolder).bind(item)
            is SettingsItem.PrimaryButtonItem -> (holder as ButtonViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).let {
        when (viewType) {
            0 -> HeaderViewHolder(
                DataBindingUtil.inflate(it, R.layout.item_text, parent, false)
            )
            1 -> OptInViewHolder(
                DataBindingUtil.inflate(it, R.layout.item_switch, parent, false)
            )
            2 -> ActionViewHolder(
                DataBindingUtil.inflate(it, R.layout.item_action, parent, false)
            )
            // This branch calls the generated binding's own inflate, while the other branches use
            // DataBindingUtil. Both produce a binding whose root becomes the holder's view.
            3 -> ButtonViewHolder(
                ItemTitleBinding.inflate(it, parent, false)
            )
            else -> throw InvalidViewTypeException("Unknown view type $viewType")
        }
    }

    class HeaderViewHolder(
        private val binding: ItemTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings applies the item at once rather than on the next frame, so a
         * recycled row does not briefly show its previous item. The other three holders bind the
         * same way.
         */
        fun bind(item: SettingsItem.HeadingItem) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    class ActionViewHolder(
        private val binding: ItemActionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingsItem.ButtonItem) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    class OptInViewHolder(
        private val binding: ItemSwitchBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingsItem.SwitchItem) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    class ButtonViewHolder(
        private val binding: ItemTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingsItem.PrimaryButtonItem) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }
}
