package com.aldenor.app.ui.batteryswap.swapsteps.podprescan

import app.destination.Destination
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/**
 * The step before the pod scan: scan opens the pod scanner, the hosts around the rider are listed
 * on request, help opens the help pages, support the support dialog.
 */
class PodPreScanViewModel internal constructor(private val siteLinkResolver: SiteLinkResolver) : BaseViewModel() {

    fun onScanClicked() = navigator.onNext(AppNavigationEvent.OpenPaymentEvent)

    fun onHostsClicked() = navigator.onNext(AppNavigationEvent.OpenBikeLockEvent)

    fun onHelpClicked() =
        navigator.onNext(AppNavigationEvent.WebViewEvent(siteLinkResolver.buildSiteLink(Destination.RefreshDestination).url))

    fun onSupportClicked() = navigator.onNext(AppNavigationEvent.OpenAppStoreEvent)
}
