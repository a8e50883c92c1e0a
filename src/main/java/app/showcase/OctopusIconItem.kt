/*
 * Gives the theme and badge RecyclerViews their own ThemeAdapter instances, with the badge list
 * using the LIGHT style, then hands the view and the icon demo to DemoUtils.bindItem.
 */
package app.showcase

import androidx.recyclerview.widget.RecyclerView
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

object OctopusIconItem {
    val iconItem = DemoItem(
        title = "OctopusIcon",
        layoutId = LayoutIds.iconShowcase,
        binder = { view, _ ->
            val rvTheme = view.findViewById<RecyclerView>(ViewIds.themeList)
            rvTheme.adapter = ThemeAdapter()
            val rvBadge = view.findViewById<RecyclerView>(ViewIds.badgeList)
            rvBadge.adapter = ThemeAdapter(BadgeStyle.LIGHT)

            DemoUtils.bindItem(view, DemoRegistry.iconDemo)
        }
    )
}
