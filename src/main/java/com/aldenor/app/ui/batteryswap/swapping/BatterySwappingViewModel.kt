package com.aldenor.app.ui.batteryswap.swapping

import app.destination.Destination
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.dto.SwapState
import com.aldenor.app.model.FeatureFlag
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The swapping screen, written from [BatterySwappingTimeFragment]: while it shows, the swap's state
 * is read every [com.aldenor.app.ui.batteryswap.BatterySwapViewModel.POLL_SECONDS] seconds. A battery put in first is checked by the
 * post-scan audit (when its flag is on): the rider's yes moves the swap on, a no asks again on the
 * next read. Help opens the help pages, support the support dialog.
 */
class BatterySwappingViewModel internal constructor(
    private val dataSource: BatterySwapApiDataSource,
    private val siteLinkResolver: SiteLinkResolver,
    private val featureFlagUseCase: FeatureFlagUseCase
) : BaseViewModel() {

    class Input {
        /** The audit sheet's answer: the battery is in place. */
        val auditRelay: PublishRelay<Boolean> = PublishRelay.create()
    }

    class Output {
        val cancelSwap: PublishRelay<Unit> = PublishRelay.create()
        val reEjectRequest: PublishRelay<Unit> = PublishRelay.create()
        val hideBottomSheet: PublishRelay<Unit> = PublishRelay.create()
    }

    val input = Input()
    val output = Output()

    private var audited: SwapState? = null

    override fun onViewResumed() {
        super.onViewResumed()
        disposeOnPause(input.auditRelay.subscribe(::onAudited))
        disposeOnPause(
            Observable.interval(0, com.aldenor.app.ui.batteryswap.BatterySwapViewModel.POLL_SECONDS, TimeUnit.SECONDS)
                .flatMapMaybe { dataSource.getCurrentSwapState2().toMaybe().doOnError { Timber.e(it) }.onErrorComplete() }
                .subscribe({ onState(it.state) }) { Timber.e(it) }
        )
    }

    private fun onState(state: SwapState) {
        if (state in AUDITED && featureFlagUseCase.isEnabled(FeatureFlag.UserSwappingPostScanAudit)) {
            if (audited != state) {
                audited = state
                navigator.onNext(AppNavigationEvent.PostScanAudit(state))
            }
        } else if (audited != null) {
            audited = null
            output.hideBottomSheet.accept(Unit)
        }
    }

    private fun onAudited(inPlace: Boolean) {
        output.hideBottomSheet.accept(Unit)
        if (inPlace) {
            dataSource.proceedSwap().subscribe({}) { Timber.e(it) }.also(::disposeOnDestroy)
        } else {
            audited = null
        }
    }

    fun onNotOutClicked() = output.reEjectRequest.accept(Unit)

    fun onCancelClicked() = output.cancelSwap.accept(Unit)

    fun onHelpClicked() =
        navigator.onNext(AppNavigationEvent.WebViewEvent(siteLinkResolver.buildSiteLink(Destination.RefreshDestination).url))

    fun onSupportClicked() = navigator.onNext(AppNavigationEvent.OpenAppStoreEvent)

    companion object {
        /** The states in which one battery is in and the rider is asked to check it. */
        val AUDITED = setOf(
            SwapState.POD_CORRECT_BATTERY_INSERTED_FIRST,
            SwapState.VEHICLE_CORRECT_BATTERY_INSERTED_FIRST,
            SwapState.POD_BATTERY_REINSERTED_FIRST,
            SwapState.VEHICLE_BATTERY_REINSERTED_FIRST
        )
    }
}
