package app.ui.inspect

/**
 * A sorted index together with an optional inline class name.
 */
class SortedIndexInfo constructor(
    val sortedIndex: Int,
    /**
     * The class name of an inline class, if any.
     */
    val inlineClass: String? = null
)
