/*
 * Binding adapters that fill a RecyclerView from a bound list. setLinearLayout gives it a linear
 * layout manager. setItems puts in a BindingListAdapter, or reuses the one already there, and
 * hands it the list.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.BR

/**
 * Binding adapters that fill a recycler from a list: each item is bound as the `viewModel` variable of
 * the given item layout.
 */
object ListBindingAdapters {

    @JvmStatic
    @BindingAdapter("linearLayout")
    fun setLinearLayout(view: RecyclerView, orientation: Int) {
        view.layoutManager = LinearLayoutManager(view.context, orientation, false)
    }

    @JvmStatic
    @BindingAdapter("items", "itemLayout")
    fun setItems(view: RecyclerView, items: List<Any>?, itemLayout: Int) {
        // An adapter of any other type is replaced; once one is there, it keeps the item layout it
        // was created with.
        val adapter = view.adapter as? BindingListAdapter
            ?: BindingListAdapter(itemLayout).also { view.adapter = it }
        // A null list shows no rows; toList copies the list, so later changes to the caller's list
        // don't reach the adapter until it is bound again.
        adapter.items = items.orEmpty().toList()
    }

    private class BindingListAdapter(private val itemLayout: Int) :
        RecyclerView.Adapter<BindingListAdapter.Holder>() {

        var items: List<Any> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), itemLayout, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.setVariable(BR.viewModel, items[position])
            /**
             * executePendingBindings applies the variable at once, so the recycled row is measured
             * with its new values.
             */
            holder.binding.executePendingBindings()
        }

        override fun getItemCount(): Int = items.size
    }
}
