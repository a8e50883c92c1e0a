package app.compose.icon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import demo.subSection
import app.icons.ButtonSize
import app.icons.Icon
import style.BadgeStyle
import app.ui.theme.OctopusTheme
import kotlin.math.ceil

internal val iconPreviewContent = @Composable {
    Column(
        modifier =
        Modifier.padding(horizontal = OctopusTheme.spacings.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Built from every Icon value, so a newly added icon appears in all four grids below
        // without further changes.
        val icons = Icon.values().toList()
        val columnSpan = 4
        // Rows needed so every icon fits at four per row, rounded up so a partial last row still
        // counts; for example, 10 icons give ceil(10 / 4) = 3 rows.
        val spanCount = ceil(icons.size.toFloat() / columnSpan).toInt()
        subSection(title = "Icons") {
            demoGrid(icons = icons, spanCount = spanCount, columnSpan = columnSpan, badgeStyle = BadgeStyle.DARK)
        }
        subSection(title = "Small icons") {
            demoGrid(
                icons = icons,
                sizeIcon = ButtonSize.SMALL,
                spanCount = spanCount,
                columnSpan = columnSpan,
                badgeStyle = BadgeStyle.DARK,
            )
        }
        // Inverted grids pair a light badge with dark mode, the reverse of the dark badge used in
        // the normal grids.
        subSection(title = "Inverted icons") {
            demoGrid(
                icons = icons,
                spanCount = spanCount,
                columnSpan = columnSpan,
                badgeStyle = BadgeStyle.LIGHT,
                darkMode = true
            )
        }
        subSection(title = "Inverted small icons") {
            demoGrid(
                icons = icons,
                sizeIcon = ButtonSize.SMALL,
                spanCount = spanCount,
                columnSpan = columnSpan,
                badgeStyle = BadgeStyle.LIGHT,
                darkMode = true
            )
        }
    }
}

internal val chevronPreviewContent = @Composable {
    Row(verticalAlignment = Alignment.Top) {
        val chevron = Icon.CHEVRON_FORWARD
        OctopusIcon(icon = chevron.resId, sizeIcon = ButtonSize.NORMAL)
        // Same chevron and size as the icon before it, differing only in passing darkMode = false
        // explicitly, so the two render side by side.
        OctopusIcon(darkMode = false, icon = chevron.resId, sizeIcon = ButtonSize.NORMAL)
    }
}
