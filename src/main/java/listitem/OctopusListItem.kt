package listitem

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.banner.LabelStyle
import app.text.TextLimit
import app.ui.theme.OctopusTheme
import listitem.components.OctopusListItemBodyContent
import listitem.components.OctopusListItemLeadingContent

/** What a list item shows before its text. */
sealed interface ListItemLeading {
    data class Icon(val icon: app.icons.Icon) : ListItemLeading
}

/** How a list item's title or description is set. */
enum class ListItemTextType { Regular }

/** A list row: the leading icon, then the title over the description. */
@Composable
fun OctopusListItem(
    title: String,
    modifier: Modifier = Modifier,
    titleType: ListItemTextType = ListItemTextType.Regular,
    descriptionType: ListItemTextType = ListItemTextType.Regular,
    description: String = "",
    leading: ListItemLeading? = null,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (leading is ListItemLeading.Icon) {
            OctopusListItemLeadingContent(
                leading.icon,
                Modifier.padding(horizontal = OctopusTheme.spacings.medium),
            )
        }
        OctopusListItemBodyContent(
            description = description,
            descriptionLimit = TextLimit.Unlimited,
            title = title,
            titleLimit = TextLimit.Unlimited,
            badgeType = LabelStyle.NEUTRAL,
        )
    }
}
