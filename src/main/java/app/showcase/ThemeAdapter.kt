/*
 * Lists every Icon value in a RecyclerView, one row per icon, all drawn with the adapter's single
 * style. onCreateViewHolder inflates the icon item layout. onBindViewHolder then passes the icon
 * at that position and the style to the holder, which sets the icon and a lowercase label.
 * getItemCount and binding both read the mutable items property directly.
 */
package app.showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.icons.Icon
import com.aldenor.octopus.widget.OctopusIcon
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import java.util.Locale
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

class ThemeAdapter(val style: BadgeStyle = BadgeStyle.DYNAMIC) : RecyclerView.Adapter<ThemeAdapter.IconViewHolder>() {

    var items: List<Icon> = Icon.values().asList()

    /**
     * Every row uses the same layout, so a single view type 0 is enough.
     */
    override fun getItemViewType(position: Int): Int {
        return 0;
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bind(items[position], style)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        return IconViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.iconItem, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class IconViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: Icon, style: BadgeStyle) {
            view.findViewById<OctopusIcon>(ViewIds.icon).apply {
                iconType = item
                this.style = style
            }
            view.findViewById<OctopusText>(ViewIds.text).apply {
                text = item.name.lowercase(Locale.ENGLISH)
                setStyle(style)
            }
        }
    }
}
