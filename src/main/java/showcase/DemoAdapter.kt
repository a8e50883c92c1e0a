/*
 * Binds a fixed list of demo items to the text rows of a RecyclerView. Each row is the inflated
 * octopus_demo_item layout, cast to TextView, showing its item's title.
 */
package showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.showcase.DemoItem
import com.aldenor.app.R

/**
 * One text row per demo item; a click reports the row's position.
 */
class DemoAdapter(
    private val items: List<DemoItem>,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<DemoAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.octopus_demo_item, parent, false))

    /**
     * The cast requires the layout's root view to be a TextView.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].title()
        // bindingAdapterPosition is read when the click happens rather than at bind time, so the
        // index follows the row if it moves. It can be RecyclerView.NO_POSITION while the row is
        // being removed.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
