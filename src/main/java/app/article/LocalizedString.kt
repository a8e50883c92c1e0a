package app.article

/**
 * A text from the server: the key it has in the app's dictionary, and the text to show when the
 * dictionary has none.
 */
data class LocalizedString(
    val key: String,
    val defaultValue: String,
)
