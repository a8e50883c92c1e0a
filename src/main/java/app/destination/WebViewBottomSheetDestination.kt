package app.destination

import routes.RouteTag

/**
 *  @param siteToOpen - wraps type of website we want to open
 *  @param redirectUrlParam - optional redirect url param
 *
 * */
data class WebViewBottomSheetDestination(val siteToOpen: Destination, val redirectUrlParam: String? = null) : RouteTag
