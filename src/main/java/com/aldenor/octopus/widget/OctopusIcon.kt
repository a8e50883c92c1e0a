package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.compose.icon.OctopusIcon
import app.icons.ButtonSize
import app.icons.Icon
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.OctopusStyle

/**
 * View of an Octopus icon, drawn by the Compose icon; setting a property redraws it.
 */
class OctopusIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    var iconType: Icon by mutableStateOf(Icon.NONE)
    var style: OctopusStyle by mutableStateOf(OctopusStyle.default())
    var size: ButtonSize by mutableStateOf(ButtonSize.NORMAL)

    /** The style for a dark background, such as a picture shown behind the icon. */
    fun applyInvertedStyle() {
        style = OctopusStyle.LIGHT
    }

    @Composable
    override fun Content() {
        OctopusTheme {
            OctopusIcon(icon = iconType, size = size, style = style)
        }
    }
}
