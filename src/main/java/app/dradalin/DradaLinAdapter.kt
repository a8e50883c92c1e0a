/*
 * Displays DradaLinData rows in a RecyclerView. The adapter takes its row count from items and
 * inflates one row layout for each holder. Each bind copies the title, body and icon into the row
 * and sends a tap anywhere on the row to that item's onClick callback.
 */
package app.dradalin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gallavan.R
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText

internal class DradaLinAdapter : RecyclerView.Adapter<DradaLinAdapter.DradaLinViewHolder>() {
    var items: List<DradaLinData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DradaLinViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        val view = inflater.inflate(R.layout.safety_school_how_to, parent, false)
        return DradaLinViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DradaLinViewHolder, position: Int) {
        holder.bind(items[position])
    }

    internal class DradaLinViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(dradaLinData: DradaLinData) {
            itemView.findViewById<OctopusText>(R.id.safety_school_how_to_title).text = dradaLinData.title
            itemView.findViewById<OctopusText>(R.id.safety_school_how_to_body).text = dradaLinData.body
            itemView.findViewById<OctopusMedia>(R.id.safety_school_how_to_icon).setMedia(dradaLinData.icon)
            // Each bind replaces the listener, so a recycled row calls the onClick of the item it
            // now shows.
            itemView.setOnClickListener { onItemClick(dradaLinData, it) }
        }

        private fun onItemClick(dradaLinData: DradaLinData, view: View) {
            dradaLinData.onClick()
        }
    }
}
