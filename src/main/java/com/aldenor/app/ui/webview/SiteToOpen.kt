package com.aldenor.app.ui.webview

/** The web page to open: the map's name for [WebViewPage]. */
typealias SiteToOpen = WebViewPage
