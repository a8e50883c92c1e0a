/*
 * Adapts a list of ShopItem values to a RecyclerView with four row kinds. getItemViewType reports
 * each item's own viewType, and onCreateViewHolder maps that number to a holder and its
 * data-binding layout. onBindViewHolder then hands the item to the holder, which casts it to the
 * matching ShopItem subtype. setItems replaces the whole item list at once.
 */
package com.aldenor.app.ui.shop.packages.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.databinding.ItemShopListActiveSubscriptionBinding
import com.aldenor.app.databinding.ItemShopListHeaderBinding
import com.aldenor.app.databinding.ItemShopListPassBinding
import com.aldenor.app.databinding.ItemShopListRheinbahnItemBinding

class ShopListAdapter : RecyclerView.Adapter<ShopListAdapter.ShopViewHolder>() {
    private var items: List<ShopItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // view types as reported by ShopItem.viewType
        return when (viewType) {
            // Any viewType not listed here throws InvalidViewTypeException, so a new ShopItem kind
            // needs both a branch here and a holder below.
            1 -> ShopViewHolder.HeaderViewHolder(ItemShopListHeaderBinding.inflate(inflater, parent, false))
            8 -> ShopViewHolder.PassViewHolder(ItemShopListPassBinding.inflate(inflater, parent, false))
            6 -> ShopViewHolder.ActiveSubscriptionViewHolder(ItemShopListActiveSubscriptionBinding.inflate(inflater, parent, false))
            92 -> ShopViewHolder.RheinbahnViewHolder(ItemShopListRheinbahnItemBinding.inflate(inflater, parent, false))
            else -> throw InvalidViewTypeException("Invalid view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        holder.bind(this.items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return this.items[position].viewType
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Stores the given list itself rather than a copy and redraws every row; later changes to that
     * list are not seen until setItems is called again.
     */
    fun setItems(value: List<ShopItem>) {
        this.items = value
        this.notifyDataSetChanged()
    }

    sealed class ShopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * HeaderViewHolder keeps this empty default, so header rows receive no item data.
         */
        open fun bind(item: ShopItem) {}

        class HeaderViewHolder(private val binding: ItemShopListHeaderBinding) : ShopViewHolder(binding.root)
        class PassViewHolder(private val binding: ItemShopListPassBinding) : ShopViewHolder(binding.root) {
            override fun bind(item: ShopItem) {
                // The cast throws ClassCastException if an item's viewType selects this holder but
                // the item is not a Pass; executePendingBindings applies the binding at once, so
                // the row is up to date before it is drawn.
                this.binding.item = item as ShopItem.Pass
                this.binding.executePendingBindings()
            }
        }
        class ActiveSubscriptionViewHolder(private val binding: ItemShopListActiveSubscriptionBinding) : ShopViewHolder(binding.root) {
            override fun bind(item: ShopItem) {
                this.binding.item = item as ShopItem.ActiveSubscription
                this.binding.executePendingBindings()
            }
        }
        class RheinbahnViewHolder(private val binding: ItemShopListRheinbahnItemBinding) : ShopViewHolder(binding.root) {
            override fun bind(item: ShopItem) {
                this.binding.item = item as ShopItem.Rheinbahn
                this.binding.executePendingBindings()
            }
        }
    }

    class InvalidViewTypeException(message: String) : RuntimeException(message)
}
