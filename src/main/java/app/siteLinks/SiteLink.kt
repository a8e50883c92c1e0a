package app.siteLinks

/**
 * A web page to show: its address and the title shown above it.
 */
data class SiteLink(
    val url: String,
    val title: String,
)
