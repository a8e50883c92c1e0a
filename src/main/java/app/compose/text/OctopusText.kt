package app.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import badge.BadgeStyle
import typography.TextAlignment
import typography.TextLink
import typography.TextStyle

/**
 * Overload for text without links; it forwards every argument unchanged and leaves links to the
 * implementation's own default.
 */
@Composable
fun OctopusText(
	text: String,
	modifier: Modifier = Modifier,
	style: TextStyle = TextStyle.BODY_1,
	textAlign: TextAlignment = TextAlignment.NATURAL,
	overflow: TextOverflow = TextOverflow.Clip,
	badgeStyle: BadgeStyle = BadgeStyle.DEFAULT,
	onTextLayout: (TextLayoutResult) -> Unit = {}
) =
	octopusTextImpl(
		text = text,
		modifier = modifier,
		style = style,
		textAlign = textAlign,
		overflow = overflow,
		badgeStyle = badgeStyle,
		onTextLayout = onTextLayout
	)

/**
 * Overload for text with links; an empty list, the default, gives plain text with no links.
 */
@Composable
fun OctopusText(
	text: String,
	modifier: Modifier = Modifier,
	style: TextStyle = TextStyle.BODY_1,
	links: List<TextLink> = emptyList(),
	textAlign: TextAlignment = TextAlignment.NATURAL,
	overflow: TextOverflow = TextOverflow.Clip,
	badgeStyle: BadgeStyle = BadgeStyle.DEFAULT,
	onTextLayout: (TextLayoutResult) -> Unit = {}
) =
	octopusTextImpl(
		text = text,
		modifier = modifier,
		style = style,
		links = links,
		textAlign = textAlign,
		overflow = overflow,
		badgeStyle = badgeStyle,
		onTextLayout = onTextLayout
	)
