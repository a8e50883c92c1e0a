/*
 * Immutable screen state with empty defaults, replaced through copy.
 */
package altaro

data class HowToState(
    val title: String = "",
    val hotToItems: List<HowToItem> = listOf(),
    val buttonText: String = ""
)
