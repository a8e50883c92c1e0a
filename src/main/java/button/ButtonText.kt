package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.text.OctopusText
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.common.text.TextType

/** A button's label: light text on a dark button, dark text on a light one. */
@Composable
fun ButtonText(text: String, modifier: Modifier = Modifier, isDarkTheme: Boolean) {
    OctopusText(
        text = text,
        modifier = modifier,
        style = TextType.TITLE_4,
        badgeStyle = if (isDarkTheme) OctopusStyle.LIGHT else OctopusStyle.DARK,
    )
}
