package viewstate

import app.siteLinks.SiteLink

/**
 * The web view screen's state: the page it shows, none until one is asked for.
 */
data class WebViewState(
    val site: SiteLink? = null,
)
