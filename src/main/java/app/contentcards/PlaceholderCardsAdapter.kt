/*
 * Swaps the empty-feed adapter for one that always shows exactly one row. That row inflates the
 * detail layout and binds nothing, so the empty state is that static layout.
 */
package app.contentcards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.layout.CardLayouts
import com.braze.ui.contentcards.adapters.EmptyContentCardsAdapter

class PlaceholderCardsAdapter : EmptyContentCardsAdapter() {

    /**
     * The count is fixed at one, so a single placeholder holder is created whatever the data.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {}

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(CardLayouts.layoutDetail, viewGroup, false)
        return PlaceholderViewHolder(view)
    }

    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
