package app.compose.text

/**
 * The line limit of an Octopus text: a count, or unlimited, which leaves the text type's own limit.
 */
sealed class MaxLines {
    data class MaxLinesLimit(val count: Int) : MaxLines()
    object MaxLinesUnlimited : MaxLines()
}
