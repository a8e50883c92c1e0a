/*
 * Turns screen events into state and navigation. OpenWebSite resolves the destination through the
 * resolver and stores the resulting site in the state the screens render. CloseClick pops the
 * router's back stack.
 */
package com.aldenor.webview.ui

import com.aldenor.webview.ui.ViewEvent.CloseClick
import com.aldenor.webview.ui.ViewEvent.OpenWebSite
import app.destination.Destination
import app.ui.snackbar.BaseUdfViewModel
import app.navigation5.NavigationController
import app.siteLinks.SiteLinkResolver
import viewstate.WebViewState

internal class WebViewViewModel(
    private val router: NavigationController,
    private val titleAndUrlResolver: SiteLinkResolver
) : BaseUdfViewModel<ViewEvent, WebViewState>(
    initialState = WebViewState()
) {
    override val screenName = "WebViewViewModel"

    private fun loadSite(siteToOpen: Destination) {
        // Each open replaces any earlier site in the state, so the screen reloads with the new
        // one.
        val site = titleAndUrlResolver.buildSiteLink(siteToOpen = siteToOpen)
        updateState { it.copy(site = site) }
    }

    /** The screens send their events from outside. */
    public override fun sendEvent(event: ViewEvent) = super.sendEvent(event)

    override fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is OpenWebSite -> loadSite(event.siteToOpen)
            is CloseClick -> router.popBackStack()
        }
    }
}
