/*
 * Renders a fixed-height, rounded shop card from a PassData: a left column with the title, a row
 * of up to three benefit items and an optional subtitle, and on the right either a discount
 * illustration or a theme image. Two texts fit themselves through their onTextLayout callbacks.
 * When a layout overflows, the callback writes a 10% smaller style into remembered state. That
 * triggers recomposition and another layout, and the loop repeats until the text fits.
 * Struck-through prices come from buildStrikethroughString, and every rounded corner uses
 * roundedCornerShape so the card, its clip and the images share one radius.
 */
package shop.homescreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import app.compose.text.OctopusText
import com.aldenor.octopus.common.OctopusStyle as TextTone
import com.aldenor.octopus.common.text.TextType
import com.aldenor.app.R
import app.ui.theme.OctopusTheme
import badge.OctopusBadgeText
import media.octopusMedia
import shop.PassData
import app.banner.LabelStyle
import com.aldenor.shell.model.PassTheme

// Constants/defaults
private val CardHeight = 164.dp

/**
 * Shows one benefit as a 27dp-high headline (an unlimited icon or the title text) over a one-line
 * subtitle that asks its owner to shrink the shared style whenever the subtitle overflows.
 */
@Composable
private fun BenefitItem(
    title: String,
    subtitle: String,
    isUnlimited: Boolean,
    style: TextStyle,
    onStyleChange: (TextStyle) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
    ) {
        // The unlimited icon replaces the title entirely, so title is ignored when isUnlimited is
        // true.
        if (isUnlimited) {
            Image(
                painter = painterResource(id = R.drawable.ic_unlimited),
                contentDescription = null,
                modifier = Modifier.height(27.dp)
            )
        } else {
            OctopusText(
                text = title,
                modifier = Modifier.height(27.dp),
                style = TextType.TITLE_2,
                badgeStyle = TextTone.DARK
            )
        }

        // Keyed on style and onStyleChange so the callback always scales the style currently
        // shown. With a fixed lambda it would keep copying the first style, and each pass would
        // produce the same size instead of a smaller one.
        val onTextLayout = remember(style, onStyleChange) {
            { textLayoutResult: TextLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    // Shrink the font to avoid overflow
                    val newStyle = style.copy(fontSize = style.fontSize * 0.9)
                    // The owner stores the new style and passes it back on recomposition, so a
                    // 16sp subtitle goes 14.4sp, then 12.96sp, and so on until hasVisualOverflow
                    // turns false.
                    onStyleChange(newStyle)
                }
            }
        }

        // maxLines = 1 with visible overflow keeps the subtitle on one line, so a too-long label
        // shows up as width overflow, which the callback above reacts to.
        Text(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(top = OctopusTheme.spacings.small),
            text = subtitle,
            style = style,
            overflow = TextOverflow.Visible,
            maxLines = 1,
            onTextLayout = onTextLayout
        )
    }
}

/**
 * Draws the theme image as a 140dp-wide, card-high background and centres the amount and label
 * texts on top of it.
 */
@Composable
private fun DiscountIllustration(
    discountAmountLabel: String,
    discountLabel: String,
    theme: PassTheme,
) {
    // Both lines use title2 recoloured to the semantic title colour so they read the same
    // regardless of the image below.
    val discountAccentTextStyle = OctopusTheme.typography.textStyles.title2.copy(
        color = OctopusTheme.colors.semanticColors.textTitle
    )
    // The image uses matchParentSize, so this Box's fixed height and width alone decide how big
    // the illustration is.
    Box(
        modifier = Modifier
            .height(CardHeight)
            .width(140.dp)
    ) {
        // Clipped with the card's corner radius so the picture's corners line up with the rounded
        // card.
        octopusMedia(
            modifier = Modifier
                .matchParentSize()
                .clip(roundedCornerShape()),
            resId = theme.getThemeNameRes()
        )
        // The padding is uneven, with 45dp on top, 50dp on the bottom and 30dp at the start, so
        // the centred text block sits slightly up and to the right of the image's middle.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = 45.dp)
                .padding(bottom = 50.dp)
                .padding(start = 30.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = discountAmountLabel, textAlign = TextAlign.Center, style = discountAccentTextStyle)
            Text(text = discountLabel, textAlign = TextAlign.Center, style = discountAccentTextStyle)
        }
    }
}

/**
 * The public entry point. onClick is optional, and a null value leaves the card without click
 * handling, ripple or button role.
 */
@Composable
fun ShopCard(
    passData: PassData,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The solid primary background is painted first so any transparent parts of the theme gradient
    // show that colour rather than whatever lies behind the card. The clip comes after both
    // backgrounds, so later modifiers such as the ripple stay inside the rounded shape.
    val cardModifier = modifier
        .height(CardHeight)
        .fillMaxWidth()
        .background(color = OctopusTheme.colors.background.primary, shape = roundedCornerShape())
        .background(
            brush = Brush.horizontalGradient(
                *passData.theme.getThemeGradient().toTypedArray()
            ),
            shape = roundedCornerShape()
        )
        .clip(roundedCornerShape())

    // remember runs only in the clickable branch, so switching onClick between null and non-null
    // drops the interaction source and later creates a new one.
    val clickModifier = if (onClick != null) {
        val interactionSource = remember { MutableInteractionSource() }
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            role = Role.Button,
            onClick = { onClick() }
        )
    } else Modifier


    Box(
        modifier = cardModifier
            .then(clickModifier)
    ) {

        // The text column takes all width left over after the illustration, because only it has a
        // weight.
        Row(Modifier.fillMaxWidth()) {
            // SpaceBetween pins the title and benefits block to the top and the subtitle box to
            // the bottom of the 164dp card.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(
                        start = OctopusTheme.spacings.medium,
                        top = OctopusTheme.spacings.medium,
                        end = OctopusTheme.spacings.small,
                        bottom = OctopusTheme.spacings.medium
                    ),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Column {
                    // A badge takes precedence: when showTitleBadge is set, originalPrice is not
                    // used for the title.
                    if (passData.showTitleBadge) {
                        OctopusBadgeText(
                            text = passData.title,
                            style = LabelStyle.NEUTRAL
                        )
                    } else {
                        // The old price is struck out only where it occurs inside the title text.
                        // If it does not occur there, the title is shown unchanged.
                        if (passData.originalPrice != null) {
                            Text(
                                text = buildStrikethroughString(
                                    fullText = passData.title,
                                    textToStrike = passData.originalPrice
                                ),
                                style = OctopusTheme.typography.textStyles.title4,
                            )
                        } else {
                            OctopusText(text = passData.title, style = TextType.TITLE_4)
                        }
                    }

                    Row {
                        // Shared text style, shrunk by any benefit item that overflows
                        val title4 = OctopusTheme.typography.textStyles.title4
                        // One state holds the style for all benefit subtitles, so if any item
                        // overflows, every item shrinks with it and they stay the same size. It is
                        // remembered without a key, so once shrunk it stays shrunk for as long as
                        // this composable remains in composition, even if the items change.
                        var titleStyle = remember { mutableStateOf(title4) }

                        // Each contingent is optional and skipped when null. Only the unlock item
                        // uses large end padding, which leaves a wider gap after the first column.
                        passData.unlockContingent?.let { unlock ->
                            BenefitItem(
                                title = unlock.value,
                                subtitle = unlock.label,
                                isUnlimited = unlock.isUnlimited,
                                style = titleStyle.value,
                                onStyleChange = { titleStyle.value = it },
                                modifier = Modifier.padding(
                                    top = OctopusTheme.spacings.medium,
                                    end = OctopusTheme.spacings.large
                                )
                            )
                        }

                        passData.minuteContingent?.let { minute ->
                            BenefitItem(
                                title = minute.value,
                                subtitle = minute.label,
                                isUnlimited = minute.isUnlimited,
                                style = titleStyle.value,
                                onStyleChange = { titleStyle.value = it },
                                modifier = Modifier.padding(
                                    top = OctopusTheme.spacings.medium,
                                    end = OctopusTheme.spacings.small
                                )
                            )
                        }

                        passData.discountContingent?.let { discount ->
                            BenefitItem(
                                title = discount.value,
                                subtitle = discount.label,
                                isUnlimited = discount.isUnlimited,
                                style = titleStyle.value,
                                onStyleChange = { titleStyle.value = it },
                                modifier = Modifier.padding(
                                    top = OctopusTheme.spacings.medium,
                                    end = OctopusTheme.spacings.small
                                )
                            )
                        }
                    }
                }

                // The subtitle sits in a fixed 40dp box aligned to its bottom, so a short subtitle
                // hugs the card's lower edge.
                passData.subtitle?.let { subtitle ->
                    val body2 = OctopusTheme.typography.textStyles.body2
                    // This state is remembered without a key, so a shrunk size survives later
                    // recompositions with a different subtitle.
                    var subtitleStyle = remember { mutableStateOf(body2) }
                    Box(modifier = Modifier.height(40.dp)) {
                        // With a struck price the subtitle keeps plain body2 and is never shrunk,
                        // since no layout callback is attached in this branch.
                        if (passData.originalPrice != null) {
                            Text(
                                text = buildStrikethroughString(
                                    fullText = subtitle,
                                    textToStrike = passData.originalPrice
                                ),
                                modifier = Modifier.align(Alignment.BottomStart),
                                style = OctopusTheme.typography.textStyles.body2,
                            )
                        } else {
                            // Shrink the subtitle until it fits in two lines
                            val onTextLayout = remember(subtitleStyle) {
                                { textLayoutResult: TextLayoutResult ->
                                    if (textLayoutResult.lineCount > 2) {
                                        // Font size and line height shrink together, for example
                                        // 14sp/20sp to 12.6sp/18sp, so three or more lines
                                        // compress until only two remain.
                                        val currentStyle = subtitleStyle.value
                                        subtitleStyle.value = currentStyle.copy(
                                            fontSize = currentStyle.fontSize * 0.9f,
                                            lineHeight = currentStyle.lineHeight * 0.9f
                                        )
                                    }
                                }
                            }
                            Text(
                                text = subtitle,
                                modifier = Modifier.align(Alignment.BottomStart),
                                style = subtitleStyle.value,
                                onTextLayout = onTextLayout
                            )
                        }
                    }
                }
            }



// Illustration
            val accentTitle = passData.discountLabel
            // The discount illustration needs both labels. If either one is null, the plain theme
            // image is shown instead.
            val accentValue = passData.discountAmountLabel
            if (accentTitle != null && accentValue != null) {
                DiscountIllustration(discountAmountLabel = accentValue, discountLabel = accentTitle, theme = passData.theme)
            } else {
                // Unlike the discount box, this image has no set width, so its width comes from
                // octopusMedia and the drawable.
                octopusMedia(
                    modifier = Modifier
                        .height(CardHeight)
                        .clip(roundedCornerShape()),
                    resId = passData.theme.getThemeTitleRes()
                )
            }
        }
    }
}

// Helper: build AnnotatedString with a strike-through for the occurrence of textToStrike
@Composable
private fun buildStrikethroughString(fullText: String, textToStrike: String): AnnotatedString {
    val baseStyle = OctopusTheme.typography.textStyles.caption
    // The struck span copies the caption style's colour, size, weight, style and family, so the
    // crossed-out price can be smaller and differently coloured than the text around it.
    val strikeStyle = SpanStyle(
        color = baseStyle.color,
        fontSize = baseStyle.fontSize,
        fontWeight = baseStyle.fontWeight,
        fontStyle = baseStyle.fontStyle,
        fontFamily = baseStyle.fontFamily,
        textDecoration = TextDecoration.LineThrough
    )

    // indexOf finds only the first occurrence, so only that occurrence is struck. If textToStrike
    // is empty, start is 0 and the span has zero length.
    val start = fullText.indexOf(textToStrike)
    return buildAnnotatedString {
        append(fullText)
        // A missing occurrence gives -1, and the full text is then returned without any
        // strike-through.
        if (start >= 0) {
            addStyle(strikeStyle, start, start + textToStrike.length)
        }
    }
}

/**
 * It is marked composable because it reads the theme, and the radius equals the medium spacing, so
 * the card, the illustration and the clips all stay in step.
 */
@Composable
private fun roundedCornerShape() = RoundedCornerShape(OctopusTheme.spacings.medium)
