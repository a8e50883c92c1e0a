package com.aldenor.app.ui.webview

/**
 * The web pages the app opens in its web view; WebViewActivity takes the constant's name as its
 * extra and picks the page's address and title by it.
 */
enum class WebViewPage {
    HELP,
    TNC,
    MOPED_TNC,
    PRIVACY,
    PRIVACY_UK,
    WHERE_TO_FIND,
    SHOP_TNC,
    CONTACT,
    LOYALTY_FAQ,
    LOYALTY_HOW_IT_WORKS
}
