package com.aldenor.app.ui.batteryswap.aborted.normalswap

import app.destination.Destination
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/** The swap was aborted: close ends the swap activity; help opens the help pages, support the support dialog. */
class SwapAbortedViewModel internal constructor(private val siteLinkResolver: SiteLinkResolver) : BaseViewModel() {

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.OpenNotificationsEvent)

    fun onHelpClicked() =
        navigator.onNext(AppNavigationEvent.WebViewEvent(siteLinkResolver.buildSiteLink(Destination.RefreshDestination).url))

    fun onSupportClicked() = navigator.onNext(AppNavigationEvent.OpenAppStoreEvent)
}
