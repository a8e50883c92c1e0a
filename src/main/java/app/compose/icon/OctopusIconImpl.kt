/*
 * Draws a drawable resource tinted by style and selection inside a fixed-size centered box, and
 * builds demo screens from it. OctopusIconComposeDemo wraps a preview content function in
 * OctopusTheme. OctopusIconDemoGrid splits an icon list into rows of items. Each item renders an
 * icon through OctopusIconImpl with its lowercase name as a caption below, so every icon drawn in
 * this file goes through OctopusIconImpl.
 */
package app.compose.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.icons.ButtonSize
import app.icons.Icon
import app.compose.text.OctopusText
import app.ui.theme.defaultWhite
import app.ui.theme.navy
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun OctopusIconComposeDemo() = OctopusTheme { iconPreviewContent() }

@Composable
fun OctopusIconDemoGrid(
    icons: List<Icon>,
    size: ButtonSize = ButtonSize.NORMAL,
    perRow: Int,
    rows: Int,
    style: BadgeStyle = BadgeStyle.default(),
    darkBackground: Boolean = false
) {
    Column(modifier = Modifier
        .background(if (darkBackground) navy else defaultWhite)
        .fillMaxWidth()
        .wrapContentSize()) {
        // subList holds the icons not yet placed, and each row takes the first perRow of them
        // before dropping them. With 7 icons, perRow 3 and rows 3, the rows hold 3, 3 and 1 icons.
        // Icons past rows times perRow are not shown, and any row after the list runs out is
        // empty.
        var subList = icons
        for (row in 1..rows) {
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                subList.take(perRow).forEach { OctopusIconDemoItem(it, size, style) }
                // This must follow take, or the same icons would be drawn again in the next row.
                subList = subList.drop(perRow)
            }

        }
    }

}

@Composable
fun OctopusIconDemoItem(icon: Icon, size: ButtonSize, style: BadgeStyle = BadgeStyle.default()) {
    // The fixed 100dp width gives each item the same slot, so icons and captions line up across
    // rows.
    Column(
        Modifier
            .padding(top = OctopusTheme.spacings.spacing)
            .width(100.dp)
            .wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OctopusIconImpl(
            resId = icon.resId,
            size = size,
            style = style
        )
        OctopusText(
            text = icon.name.lowercase(),
            style = TextStyle.BODY_2
        )
    }
}

@Composable
fun OctopusIconImpl(
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    resId: Int,
    size: ButtonSize = ButtonSize.NORMAL,
    style: BadgeStyle = BadgeStyle.default(),
    contentDescription: String? = null
) {
    // Both sizes come from the ButtonSize dimension resources. The image is inset by padding on
    // each side, so a 48dp button with 8dp padding draws a 32dp image centered in the box.
    val buttonSize = dimensionResource(id = size.sizeResId)
    val padding = dimensionResource(id = size.paddingResId)
    Box(modifier =
        modifier
            .size(buttonSize),
        contentAlignment = Alignment.Center) {
        // A resId of 0 draws nothing, but the box still takes up the full button size.
        if (resId != 0) {
            Image(
                painter = painterResource(resId),
                    contentDescription = contentDescription,
                modifier = Modifier
                    .size(buttonSize - padding * 2),
                colorFilter = ColorFilter.tint(
                        color =
                        with(style) {
                            // Each style tints with its own selected color, while every style uses
                            // the shared defaultColor when not selected. Because selected defaults
                            // to true, callers that omit it get the style's selected color.
                            when (this) {
                                BadgeStyle.DYNAMIC -> if (selected) OctopusTheme.colors.buttonState.selectedDynamic else OctopusTheme.colors.buttonState.defaultColor
                                BadgeStyle.LIGHT -> if (selected) OctopusTheme.colors.buttonState.selectedLight else OctopusTheme.colors.buttonState.defaultColor
                                BadgeStyle.DARK -> if (selected) OctopusTheme.colors.buttonState.selectedDark else OctopusTheme.colors.buttonState.defaultColor
                            }
                        }
                    )
                )
        }
    }
}
