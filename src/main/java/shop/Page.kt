package shop

/**
 * A titled page of the shop screen together with its content.
 */
data class Page(
    val title: String,
    val content: PageContent
)
