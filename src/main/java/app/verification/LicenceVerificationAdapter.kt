/*
 * Shows a list of SheetItem rows in a RecyclerView, each with a title, description, icon and its
 * own click action. Setting items does not notify the adapter, so the caller must trigger a
 * refresh after assigning a new list.
 */
package app.verification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.DocumentVerificationLayoutIds
import resources.LicenceVerificationIds
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText
import options.SheetItem

class LicenceVerificationAdapter : RecyclerView.Adapter<LicenceVerificationAdapter.LicenceVerificationViewHolder>() {

    /**
     * Read directly by position in onBindViewHolder and by getItemCount.
     */
    var items: List<SheetItem> = emptyList()

    override fun onBindViewHolder(holder: LicenceVerificationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenceVerificationViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(DocumentVerificationLayoutIds.itemLicenceVerification, parent, false)
        return LicenceVerificationViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    class LicenceVerificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Views are looked up on every bind. The click listener is replaced each time, so a
         * recycled row runs the action of the item it now shows.
         */
        fun bind(licenceVerification: SheetItem) {
            itemView.findViewById<OctopusText>(LicenceVerificationIds.title).setText(licenceVerification.title)
            itemView.findViewById<OctopusText>(LicenceVerificationIds.subtitle).setText(licenceVerification.desc)
            itemView.findViewById<OctopusMedia>(LicenceVerificationIds.media).setMedia(licenceVerification.icon)
            itemView.setOnClickListener { licenceVerification.action() }
        }
    }
}
