package wallet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.Icon
import com.aldenor.octopus.common.text.TextType

/** A wallet row's title; its measured size goes to [onSizeChanged]. */
@Composable
fun WalletTitle(text: String, modifier: Modifier = Modifier, onSizeChanged: (IntSize) -> Unit = {}) =
    OctopusText(text = text, modifier = modifier.onSizeChanged(onSizeChanged), style = TextType.TITLE_3)

@Composable
fun WalletSubtitle(text: String, modifier: Modifier = Modifier) =
    OctopusText(text = text, modifier = modifier, style = TextType.CAPTION)

/** Stands in a wallet row's title when the count is unlimited. */
@Composable
fun UnlimitedIcon(modifier: Modifier = Modifier) = OctopusIcon(modifier = modifier, icon = Icon.UNLIMITED)
