package com.aldenor.app.ui.batteryswap.cancel

import app.destination.Destination
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay

/**
 * The rider cancels the swap: the activity then waits until the batteries are returned. Help opens
 * the help pages, support the support dialog.
 */
class CancelSwapViewModel internal constructor(private val siteLinkResolver: SiteLinkResolver) : BaseViewModel() {

    class Output {
        val cancelSwapEvents: PublishRelay<Unit> = PublishRelay.create()
    }

    val output = Output()

    fun onCancelClicked() = output.cancelSwapEvents.accept(Unit)

    fun onHelpClicked() =
        navigator.onNext(AppNavigationEvent.WebViewEvent(siteLinkResolver.buildSiteLink(Destination.RefreshDestination).url))

    fun onSupportClicked() = navigator.onNext(AppNavigationEvent.OpenAppStoreEvent)
}
