package listitem.model

/**
 * What a list item shows at its end: a check box, a switch or a chevron.
 */
sealed interface ListItemContentType {
    data class Checkbox(val checked: Boolean, val onCheckedChange: (Boolean) -> Unit) : ListItemContentType
    data class Switch(val checked: Boolean, val onCheckedChange: (Boolean) -> Unit) : ListItemContentType
    object Chevron : ListItemContentType
}

/**
 * A list item end content handed on by another one; the item draws the [content] it wraps.
 */
data class ListItemContentWrapper(val content: ListItemContentType) : ListItemContentType
