/*
 * RecyclerView adapter over a list fixed at construction, so its count is always the list size.
 * Each holder gets a binding built from layoutResId, receives its item under variableId on bind,
 * and sends clicks with that item to the optional listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.databinding.f_2
import androidx.recyclerview.widget.RecyclerView
import lc0.RideUseCase

class ItemAdapter(
    private val items: List<Any>,
    private val layoutResId: Int,
    private val variableId: Int,
    private val listener: RideUseCase?
) : RecyclerView.h_2<ItemAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = f_2.h(
            LayoutInflater.from(parent.context),
            layoutResId,
            parent,
            false
        ) as ViewDataBinding
        return ItemViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(
        private val binding: ViewDataBinding,
        private val listener: RideUseCase?
    ) : RecyclerView.f0_2(binding.Q()) {

        fun bind(item: Any) {
            // The click handler is replaced on each bind, so a recycled holder reports the item it
            // shows now, not an earlier one.
            binding.Q().setOnClickListener {
                onItemClick(item, it)
            }
            binding.s0(variableId, item)
            binding.F()
        }

        private fun onItemClick(it: Any, view: View) {
            // With a null listener the click is ignored.
            listener?.onItemClicked(it)
        }
    }
}
