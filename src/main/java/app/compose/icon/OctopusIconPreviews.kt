/*
 * Builds two composable previews of the Icon set. The first shows every Icon value in four grids
 * inside a padded, centred column: normal or small size, each in DARK style and in LIGHT style
 * with darkBackground set. All four grids share one row and column count. The second preview puts
 * the forward chevron twice in a row, with and without the DYNAMIC style.
 */
package app.compose.icon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.demo.subSection
import app.icons.ButtonSize
import app.icons.Icon
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.ui.theme.OctopusTheme
import kotlin.math.ceil

internal val iconPreviewContent = @Composable {
    Column(
        modifier =
        Modifier.padding(horizontal = OctopusTheme.spacings.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // values() lists the constants in declaration order. It builds a new array on each
        // composition, so every grid shows the same order.
        val icons = Icon.values().toList()
        val columnSpan = 4
        // Rounds up so a partial last row still gets a row: 10 icons give 10 / 4 = 2.5, so 3 rows,
        // the last holding 2. An empty enum gives 0 rows.
        val spanCount = ceil(icons.size.toFloat() / columnSpan).toInt()
        subSection(title = "Icons") {
            // Passes no size, so this grid uses OctopusIconDemoGrid's default size, which the
            // small grid below overrides.
            OctopusIconDemoGrid(icons = icons, rows = spanCount, perRow = columnSpan, style = BadgeStyle.DARK)
        }
        subSection(title = "Small icons") {
            OctopusIconDemoGrid(
                icons = icons,
                size = ButtonSize.SMALL,
                rows = spanCount,
                perRow = columnSpan,
                style = BadgeStyle.DARK,
            )
        }
        // Differs from the first grid only by LIGHT style and darkBackground = true.
        subSection(title = "Inverted icons") {
            OctopusIconDemoGrid(
                icons = icons,
                rows = spanCount,
                perRow = columnSpan,
                style = BadgeStyle.LIGHT,
                darkBackground = true
            )
        }
        subSection(title = "Inverted small icons") {
            OctopusIconDemoGrid(
                icons = icons,
                size = ButtonSize.SMALL,
                rows = spanCount,
                perRow = columnSpan,
                style = BadgeStyle.LIGHT,
                darkBackground = true
            )
        }
    }
}

internal val chevronPreviewContent = @Composable {
    Row(verticalAlignment = Alignment.Top) {
        val chevron = Icon.CHEVRON_FORWARD
        OctopusIcon(icon = chevron, size = ButtonSize.NORMAL)
        // Same icon and size as the line above, so only the style differs. The first call takes
        // OctopusIcon's default style.
        OctopusIcon(icon = chevron, size = ButtonSize.NORMAL, style = BadgeStyle.DYNAMIC)
    }
}
