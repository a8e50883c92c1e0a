/*
 * Holds the optional header illustration and its visibility flag.
 */
package missing.details

data class MissingPersonalDetailsScreenState(
        val headerIllustrationRes: Int? = null,
        val isHeaderVisible: Boolean = false
)
