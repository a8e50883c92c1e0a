/*
 * Shows a list of strings with one inflated step row per entry. setItems swaps in a new list and
 * rebinds every row, and each row writes its string into its text view.
 */
package app.showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

class StepsAdapter : RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {
    private var items: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.stepItem, parent, false)
        return StepViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bindStep(items[position])
    }

    override fun getItemCount() = items.size

    fun setItems(value: List<String>) {
        // Lists are compared by contents, so an equal list changes nothing; a different one
        // triggers a full data-set refresh, since no diff per item is computed.
        if (value != items) {
            items = value
            notifyDataSetChanged()
        }
    }

    class StepViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bindStep(step: String) {
            // The safe call leaves the row blank if the layout has no stepText view, instead of
            // throwing.
            rootView.findViewById<TextView?>(ViewIds.stepText)?.text = step
        }
    }
}
