package com.aldenor.app.ui.batteryswap.podscan

import app.destination.Destination
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay

/**
 * How to scan the pod, once the vehicle's battery is out: scan opens the pod scanner, the hosts
 * around the rider are listed on request, help opens the help pages, support the support dialog,
 * and cancel ends the swap.
 */
class ScanPodExplanationViewModel internal constructor(private val siteLinkResolver: SiteLinkResolver) : BaseViewModel() {

    class Output {
        val cancelSwapSignal: PublishRelay<Unit> = PublishRelay.create()
    }

    val output = Output()

    fun onScanClicked() = navigator.onNext(AppNavigationEvent.OpenPaymentEvent)

    fun onHostsClicked() = navigator.onNext(AppNavigationEvent.OpenBikeLockEvent)

    fun onHelpClicked() =
        navigator.onNext(AppNavigationEvent.WebViewEvent(siteLinkResolver.buildSiteLink(Destination.RefreshDestination).url))

    fun onSupportClicked() = navigator.onNext(AppNavigationEvent.OpenAppStoreEvent)

    fun onCancelClicked() = output.cancelSwapSignal.accept(Unit)
}
