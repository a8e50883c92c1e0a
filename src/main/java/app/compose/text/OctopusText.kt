/*
 * Composable overloads that forward text, style, alignment, overflow, badge style and a layout
 * callback to OctopusTextImpl, renaming style to textType and textAlign to alignment. TextStyle
 * and BadgeStyle here are import aliases for the library's TextType and OctopusStyle, not
 * Compose's own TextStyle. One overload adds a list of links and the other passes no links
 * argument.
 */
package app.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextLink
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * Calls that omit links resolve here, since Kotlin prefers the candidate that leaves fewer
 * defaulted parameters unspecified.
 */
@Composable
fun OctopusText(
	text: String,
	modifier: Modifier = Modifier,
	style: TextStyle = TextStyle.BODY_1,
	textAlign: TextAlignment = TextAlignment.NATURAL,
	overflow: TextOverflow = TextOverflow.Clip,
	badgeStyle: BadgeStyle = BadgeStyle.default(),
	onTextLayout: (TextLayoutResult) -> Unit = {}
) =
	OctopusTextImpl(
		text = text,
		modifier = modifier,
		textType = style,
		alignment = textAlign,
		overflow = overflow,
		badgeStyle = badgeStyle,
		onTextLayout = onTextLayout
	)

/**
 * Positional calls differ from the overload above from the fourth argument, which is links here
 * and textAlign there.
 */
@Composable
fun OctopusText(
	text: String,
	modifier: Modifier = Modifier,
	style: TextStyle = TextStyle.BODY_1,
	links: List<TextLink> = emptyList(),
	textAlign: TextAlignment = TextAlignment.NATURAL,
	overflow: TextOverflow = TextOverflow.Clip,
	badgeStyle: BadgeStyle = BadgeStyle.default(),
	onTextLayout: (TextLayoutResult) -> Unit = {}
) =
	OctopusTextImpl(
		text = text,
		modifier = modifier,
		textType = style,
		links = links,
		alignment = textAlign,
		overflow = overflow,
		badgeStyle = badgeStyle,
		onTextLayout = onTextLayout
	)
