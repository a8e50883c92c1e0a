package webpage

import routes.RouteTag

/** A page of the product's web site, opened in the in-app browser. */
class WebPage {
    enum class Type {
        PRIVACY_POLICY,
    }
}

data class WebPageDestination(val type: WebPage.Type) : RouteTag
