/*
 * Renders design-system text in Compose, with optional tappable link phrases inside body text.
 * OctopusTextImpl resolves a TextStyle from the TextType and provides it through ProvideTextStyle.
 * It then checks the link setup and picks one of two private renderers. TextWithLinks builds an
 * annotated string and dispatches clicks by offset, while TextWithoutLinks draws plain Text. Both
 * renderers read colour and font from LocalTextStyle, so they only work inside that provided
 * style. The demo composable shows every text type, the link cases, centre alignment and the light
 * style.
 */
package app.compose.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.compose.demo.subSection
import app.ui.theme.pureWhite
import app.ui.theme.OctopusTheme
import app.ui.theme.OctopusTypography
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.app.R
import com.aldenor.octopus.common.util.Toaster
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextLink
import com.aldenor.octopus.common.text.TextType

/**
 * Showcase screen that takes its three click callbacks from the caller, so link taps can be
 * observed outside this composable.
 */
@Composable
fun OctopusTextComposeDemo(
    singleLinkClick: () -> Unit,
    firstLinkClick: () -> Unit,
    secondLinkClick: () -> Unit
) {
    OctopusTheme {
        Column(verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacing.sectionSpacing)) {
            subSection("Titles") {
                OctopusText(text = "Title 1", style = TextType.TITLE_1)
                OctopusText(text = "Title 2", style = TextType.TITLE_2)
                OctopusText(text = "Title 3", style = TextType.TITLE_3)
                OctopusText(text = "Title 4", style = TextType.TITLE_4)
            }
            subSection("Bodies") {
                OctopusText(text = "Body 1", style = TextType.BODY_1)
                OctopusText(text = "Body 2", style = TextType.BODY_2)
            }
            subSection("Captions") {
                OctopusText(text = "Caption", style = TextType.CAPTION)
                OctopusText(text = "Caption destructive", style = TextType.CAPTION_DESTRUCTIVE)
            }
            subSection("Body link") {
                // The formatted string inserts the same demo_link label that the TextLink carries,
                // so the contains check in OctopusTextImpl passes and the phrase becomes tappable.
                OctopusText(
                    text = stringResource(R.string.demo_text_with_link, stringResource(R.string.demo_link)),
                    style = TextType.BODY_1,
                    links = listOf(TextLink(stringResource(R.string.demo_link), singleLinkClick))
                )
                OctopusText(
                    text = stringResource(R.string.demo_text_with_link, stringResource(R.string.demo_link)),
                    style = TextType.BODY_2,
                    links = listOf(TextLink(stringResource(R.string.demo_link), singleLinkClick))
                )
                // Two distinct labels are inserted into one string, and each is wired to its own
                // callback. Both labels must occur in the formatted text, or the whole block falls
                // back to plain rendering.
                OctopusText(
                    text = stringResource(
                        R.string.demo_text_with_two_links,
                        stringResource(R.string.demo_link),
                        stringResource(R.string.demo_second_link)
                    ),
                    style = TextType.BODY_2,
                    links = listOf(
                        TextLink(stringResource(R.string.demo_link), firstLinkClick),
                        TextLink(stringResource(R.string.demo_second_link), secondLinkClick)
                    )
                )
            }
            subSection("Center alignment") {
                OctopusText(text = "Centered text", textAlign = TextAlignment.CENTER)
            }
            subSection("Light style") {
                OctopusText(text = "Light text", badgeStyle = BadgeStyle.LIGHT)
            }
        }
    }
}

@Composable
fun OctopusTextImpl(
    text: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.BODY_1,
    links: List<TextLink> = emptyList(),
    alignment: TextAlignment = TextAlignment.NATURAL,
    overflow: TextOverflow = TextOverflow.Clip,
    badgeStyle: BadgeStyle = BadgeStyle.default(),
    maxLines: MaxLines = MaxLines.MaxLinesUnlimited,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // The style is resolved before ProvideTextStyle, so everything below, including LocalTextStyle
    // reads in the renderers, sees this TextType's style.
    val textStyle = getTextStyleFromTextType(OctopusTheme.typography, textType)
    ProvideTextStyle(textStyle) {
        val textAlignment = when (alignment) {
            TextAlignment.NATURAL -> TextAlign.Start
            TextAlignment.CENTER -> TextAlign.Center
        }

        // Validate link configuration
        val isTextTypeValid = if (textType != TextType.BODY_1 && textType != TextType.BODY_2 && links.isNotEmpty()) {
            val context = LocalContext.current
            // Keyed on textType and links, the toast runs once when the composable enters or when
            // those keys change, not on every recomposition.
            LaunchedEffect(textType, links) {
                Toaster.show(context, "You can only use links in \"Body1\" and \"Body2\" text types!")
            }
            false
        } else {
            true
        }

        // Every link text has to appear in the text
        val isLinkConfigValid = if (isTextTypeValid) {
            // Each link's text is checked as a substring of the full text. A single missing phrase
            // rejects the whole list, so no link is styled.
            if (links.any { link -> !text.contains(link.text) }) {
                val context = LocalContext.current
                LaunchedEffect(links) {
                    Toaster.show(context, "Invalid link config. Link parameters are missing from the text!")
                }
                false
            } else {
                true
            }
        } else {
            // When the type check has already failed, links are treated as invalid without running
            // the substring check or showing a second toast.
            false
        }

        // Render based on link usage
        if (isLinkConfigValid && links.isNotEmpty()) {
            TextWithLinks(text, textType, links, textAlignment, badgeStyle, maxLines, modifier, overflow, onTextLayout)
        } else {
            TextWithoutLinks(text, textType, textAlignment, badgeStyle, maxLines, overflow, modifier, onTextLayout)
        }
    }
}

@Composable
private fun TextWithLinks(
    text: String,
    textType: TextType,
    links: List<TextLink>,
    textAlignment: TextAlign,
    badgeStyle: BadgeStyle,
    maxLines: MaxLines,
    modifier: Modifier,
    overflow: TextOverflow,
    onTextLayout: (TextLayoutResult) -> Unit
) {
    val fontSize = LocalTextStyle.current.fontSize
    val fontWeight = LocalTextStyle.current.fontWeight
    val fontFamily = LocalTextStyle.current.fontFamily
    val fontStyle = LocalTextStyle.current.fontStyle
    // The LIGHT style forces white text. Every other style keeps the colour of the provided
    // TextStyle.
    val baseColor = when (badgeStyle) {
        BadgeStyle.LIGHT -> pureWhite
        else -> LocalTextStyle.current.color
    }

    // Copies the provided font settings so the link spans keep the same size, family and style as
    // the surrounding text, changing only colour, weight and decoration.
    val defaultSpanStyle = SpanStyle(
        color = baseColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontFamily = fontFamily
    )

    val linkText = buildAnnotatedString {
        append(text)
        links.forEach { item ->
            val linkTextValue = item.text
            // Only the first occurrence is marked. For "Read the terms" and the link "terms", the
            // start is 9 and the end is 9 + 5 = 14.
            val startIndexOfLink = text.indexOf(linkTextValue.toString())
            val endIndexOfLink = startIndexOfLink + linkTextValue.length
            val linkColor = when (badgeStyle) {
                BadgeStyle.LIGHT -> pureWhite
                else -> OctopusTheme.colors.link.text.enabled.color
            }
            addStyle(
                defaultSpanStyle.copy(
                    color = linkColor,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                ),
                startIndexOfLink,
                endIndexOfLink
            )
            // The link text serves as both the annotation tag and its value. The click handler
            // looks annotations up by that tag at the tapped offset.
            addStringAnnotation(linkTextValue.toString(), linkTextValue.toString(), startIndexOfLink, endIndexOfLink)
        }
    }

    val textStyle = LocalTextStyle.current.copy(textAlign = textAlignment, color = baseColor)
    // An explicit limit wins. Otherwise the line cap comes from the TextType's own maxLines.
    val amountOfLines = when (maxLines) {
        is MaxLines.MaxLinesLimit -> maxLines.count
        MaxLines.MaxLinesUnlimited -> textType.maxLines
    }

    ClickableText(
        text = linkText,
        modifier = modifier,
        style = textStyle,
        overflow = overflow,
        maxLines = amountOfLines,
        onTextLayout = onTextLayout,
        onClick = { offset ->
            links.forEach { item ->
                val annotations = linkText.getStringAnnotations(item.text.toString(), offset, offset)
                // Any annotation tagged with this link's text at the tapped offset fires that
                // link's callback. A tap outside every link range calls nothing.
                if (annotations.firstOrNull() != null) {
                    item.onClick()
                }
            }
        }
    )
}

/**
 * Plain renderer used when there are no links or the link setup was rejected. The font comes from
 * the provided style, and only colour and alignment are passed explicitly.
 */
@Composable
private fun TextWithoutLinks(
    text: String,
    textType: TextType,
    textAlignment: TextAlign,
    badgeStyle: BadgeStyle,
    maxLines: MaxLines,
    overflow: TextOverflow,
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit
) {
    // Upper-casing is applied here only when the TextType is flagged all-caps. It is done on the
    // string before layout, so onTextLayout offsets refer to the upper-cased text.
    val finalText = if (textType.isAllCaps) text.uppercase() else text
    val amountOfLines = when (maxLines) {
        is MaxLines.MaxLinesLimit -> maxLines.count
        MaxLines.MaxLinesUnlimited -> textType.maxLines
    }
    // Same colour rule as the link renderer: LIGHT gives white, and anything else uses the
    // provided style's colour.
    val textStyleColor = when (badgeStyle) {
        BadgeStyle.LIGHT -> pureWhite
        else -> LocalTextStyle.current.color
    }

    Text(
        text = finalText,
        modifier = modifier,
        color = textStyleColor,
        textAlign = textAlignment,
        overflow = overflow,
        maxLines = amountOfLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Maps each TextType to its matching style in the theme typography. The when has no else branch,
 * so adding a TextType value requires a new branch here.
 */
@Composable
fun getTextStyleFromTextType(typography: OctopusTypography, textType: TextType): TextStyle {
    return when (textType) {
        TextType.TITLE_1 -> typography.textStyles.title1
        TextType.TITLE_1_DESTRUCTIVE -> typography.textStyles.title1Destructive
        TextType.TITLE_1_INFORMATIVE -> typography.textStyles.title1Informative
        TextType.TITLE_2 -> typography.textStyles.title2
        TextType.TITLE_2_DESTRUCTIVE -> typography.textStyles.title2Destructive
        TextType.TITLE_2_INFORMATIVE -> typography.textStyles.title2Informative
        TextType.TITLE_3 -> typography.textStyles.title3
        TextType.TITLE_3_DESTRUCTIVE -> typography.textStyles.title3Destructive
        TextType.TITLE_3_INFORMATIVE -> typography.textStyles.title3Informative
        TextType.TITLE_4 -> typography.textStyles.title4
        TextType.TITLE_4_DESTRUCTIVE -> typography.textStyles.title4Destructive
        TextType.TITLE_4_INFORMATIVE -> typography.textStyles.title4Informative
        TextType.BODY_1 -> typography.textStyles.body1
        TextType.BODY_1_HIGHLIGHT -> typography.textStyles.body1Highlight
        TextType.BODY_2 -> typography.textStyles.body2
        TextType.BODY_2_HIGHLIGHT -> typography.textStyles.body2Highlight
        TextType.CAPTION -> typography.textStyles.caption
        TextType.CAPTION_DESTRUCTIVE -> typography.textStyles.captionDestructive
    }
}
