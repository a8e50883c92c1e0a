package com.aldenor.app.ui.batteryswap.swapsteps.failtoeject

import app.destination.Destination
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/**
 * The battery did not come out: the rider may read the help pages or end the swap (the activity
 * closes).
 */
class EjectBatteryFailsViewModel internal constructor(private val siteLinkResolver: SiteLinkResolver) : BaseViewModel() {

    var batterySwap: BatterySwap? = null
        private set

    fun setup(batterySwap: BatterySwap?) {
        this.batterySwap = batterySwap
    }

    fun onHelpClicked() =
        navigator.onNext(AppNavigationEvent.WebViewEvent(siteLinkResolver.buildSiteLink(Destination.RefreshDestination).url))

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.ReloadEvent)
}
