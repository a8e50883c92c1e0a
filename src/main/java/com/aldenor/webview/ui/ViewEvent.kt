/*
 * Events the web view screens send to their shared view model.
 */
package com.aldenor.webview.ui

import app.destination.Destination

sealed interface ViewEvent {
    data class OpenWebSite(val siteToOpen: Destination) : ViewEvent
    object CloseClick : ViewEvent
}
