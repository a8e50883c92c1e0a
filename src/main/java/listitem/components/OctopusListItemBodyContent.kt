/*
 * Renders a list item's text body as a Column, choosing between two layouts depending on whether a
 * usable title is present. OctopusListItemBodyContent picks the layout and passes the badge, label
 * style and indicator flag down to OctopusListItemDecorators in either case. Each TextLimit is
 * turned into a MaxLines value and a TextOverflow mode by the two private extensions at the end.
 */
package listitem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.banner.LabelStyle
import app.compose.text.MaxLines
import app.compose.text.OctopusTextImpl
import app.text.TextLimit
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.ui.theme.OctopusTheme

/**
 * Single-row layout: the description and the decorators share one line, and SpaceBetween pushes
 * the decorators to the far end when the text is shorter than the row.
 */
@Composable
private fun DescriptionOnlyBody(
    description: String,
    descriptionLimit: TextLimit,
    badge: String?,
    labelStyle: LabelStyle,
    showIndicator: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, false) lets the text shrink to leave room for the decorators, but does not
        // force it to fill the row, so a short description keeps its natural width.
        OctopusTextImpl(
            text = description,
            overflow = descriptionLimit.toTextLimitMode(),
            maxLines = descriptionLimit.toTextLimit(),
            textType = TextStyle.BODY_2,
            modifier = Modifier.padding(end = OctopusTheme.spacings.medium).weight(1f, false),
        )
        OctopusListItemDecorators(
            badge = badge,
            labelStyle = labelStyle,
            showIndicator = showIndicator,
        )
    }
}

/**
 * Emits a title row followed by a bare description text; it has no container of its own, so both
 * children stack inside whatever Column calls it.
 */
@Composable
private fun TitleAndDescriptionBody(
    title: String,
    description: String,
    titleLimit: TextLimit,
    descriptionLimit: TextLimit,
    badge: String?,
    labelStyle: LabelStyle,
    showIndicator: Boolean,
) {
    // Unlike the description-only row, Start places the decorators right after the title rather
    // than at the row's far end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OctopusTextImpl(
            text = title,
            overflow = titleLimit.toTextLimitMode(),
            maxLines = titleLimit.toTextLimit(),
            textType = TextStyle.TITLE_3,
            modifier = Modifier.padding(end = OctopusTheme.spacings.medium).weight(1f, false),
        )
        OctopusListItemDecorators(
            badge = badge,
            labelStyle = labelStyle,
            showIndicator = showIndicator,
        )
    }
    // The description goes below the title row, in the caller's layout.
    OctopusTextImpl(
        text = description,
        overflow = descriptionLimit.toTextLimitMode(),
        maxLines = descriptionLimit.toTextLimit(),
        textType = TextStyle.BODY_2,
    )
}

/**
 * Both limits default to Limit(1), so the title and description each show one line ending in an
 * ellipsis unless the caller passes a different TextLimit.
 */
@Composable
fun OctopusListItemBodyContent(
    description: String,
    modifier: Modifier = Modifier,
    descriptionLimit: TextLimit = TextLimit.Limit(1),
    title: String? = null,
    titleLimit: TextLimit = TextLimit.Limit(1),
    badge: String? = null,
    badgeType: LabelStyle,
    showIndicator: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null, empty or whitespace-only title falls back to the description-only layout; in the
        // else branch, the compiler treats title as non-null.
        if (title.isNullOrBlank()) {
            DescriptionOnlyBody(
                description = description,
                descriptionLimit = descriptionLimit,
                badge = badge,
                labelStyle = badgeType,
                showIndicator = showIndicator,
            )
        } else {
            TitleAndDescriptionBody(
                title = title,
                description = description,
                titleLimit = titleLimit,
                descriptionLimit = descriptionLimit,
                badge = badge,
                labelStyle = badgeType,
                showIndicator = showIndicator,
            )
        }
    }
}

/**
 * Limit(n) caps at n lines, Max caps at Int.MAX_VALUE lines, and Unlimited maps to
 * MaxLinesUnlimited; because the when is exhaustive with no else, adding a new TextLimit subtype
 * stops compiling until it is mapped here.
 */
private fun TextLimit.toTextLimit(): MaxLines {
    return when (this) {
        is TextLimit.Limit -> MaxLines.MaxLinesLimit(count = this.value)
        TextLimit.Max -> MaxLines.MaxLinesLimit(count = Int.MAX_VALUE)
        TextLimit.Unlimited -> MaxLines.MaxLinesUnlimited
    }
}

/**
 * Max clips the overflowing text, while both Limit and Unlimited end it with an ellipsis.
 */
private fun TextLimit.toTextLimitMode(): TextOverflow {
    return when (this) {
        is TextLimit.Limit -> TextOverflow.Ellipsis
        TextLimit.Max -> TextOverflow.Clip
        TextLimit.Unlimited -> TextOverflow.Ellipsis
    }
}
