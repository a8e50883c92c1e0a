package app.text

/**
 * How many lines a list item text may take: a number of lines, as many as fit, or no limit.
 */
sealed class TextLimit {
    data class Limit(val value: Int) : TextLimit()
    object Max : TextLimit()
    object Unlimited : TextLimit()
}
