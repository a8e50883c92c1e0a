package com.aldenor.app.ui.map

import androidx.databinding.ObservableBoolean
import app.navigation5.NavigationController
import app.radar.destination.OblaFenDestination
import app.ride.api.SessionStore
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.RadarStatus
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import domain.RadarConfig
import drawer.BadgeController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import usecase.RadarUseCase

/**
 * The map's buttons (scan, menu, filter, help, loyalty, group ride, radar): their clicks, and whether they show.
 * They show while the screen wants them and neither the vehicle card nor the temporary shutdown
 * dialog covers the map. The radar button, its running-radar dot and the menu's badge are the legacy map's.
 */
class MapControlsViewModel(
    private val dalriTecFeature: SessionStore,
    private val radarConfig: RadarConfig,
    private val radarUseCase: RadarUseCase,
    private val badgeController: BadgeController,
    private val router: NavigationController,
) : BaseViewModel() {

    /** Bound by the layout. */
    val buttonsVisible = ObservableBoolean(true)

    /** The group ride button shows while group rides are on. */
    val dalriTecVisible: Boolean get() = dalriTecFeature.isEnabled

    /** The radar button shows while the radar is on offer. */
    val radarVisible: Boolean get() = radarConfig.isRetentionEnabled()

    /** The dot on the radar button: a radar is running. */
    val radarActive = ObservableBoolean(false)

    /** The badge beside the menu button: the drawer has something new. */
    val newBadgeVisible = ObservableBoolean(false)

    private var wanted = true
    private var cardVisible = false
    private var shutdownDialogVisible = false

    private val scanQrClicks = PublishRelay.create<Unit>()
    private val menuClicks = PublishRelay.create<Unit>()
    private val filterClicks = PublishRelay.create<Unit>()
    private val helpClicks = PublishRelay.create<Unit>()
    private val loyaltyClicks = PublishRelay.create<Unit>()
    private val dalriTecClicks = PublishRelay.create<DalriTecEntryPoint>()

    val input = Input()

    val output = Output()

    inner class Input {
        val buttonsVisible: Consumer<Boolean> = Consumer { wanted = it; update() }
        val vehicleCardVisible: Consumer<Boolean> = Consumer { cardVisible = it; update() }
        val temporaryShutdownDialogVisible: Consumer<Boolean> = Consumer { shutdownDialogVisible = it; update() }
    }

    inner class Output {
        val scanQrClicks: Observable<Unit> = this@MapControlsViewModel.scanQrClicks
        val menuClicks: Observable<Unit> = this@MapControlsViewModel.menuClicks
        val filterClicks: Observable<Unit> = this@MapControlsViewModel.filterClicks
        val helpClicks: Observable<Unit> = this@MapControlsViewModel.helpClicks
        val loyaltyClicks: Observable<Unit> = this@MapControlsViewModel.loyaltyClicks
        val dalriTecClicks: Observable<DalriTecEntryPoint> = this@MapControlsViewModel.dalriTecClicks
    }

    fun onScanQrClicked() = scanQrClicks.accept(Unit)

    fun onMenuClicked() = menuClicks.accept(Unit)

    fun onFilterClicked() = filterClicks.accept(Unit)

    fun onHelpClicked() = helpClicks.accept(Unit)

    fun onLoyaltyClicked() = loyaltyClicks.accept(Unit)

    fun onDalriTecClicked(entryPoint: DalriTecEntryPoint) = dalriTecClicks.accept(entryPoint)

    fun onRadarClicked() = router.navigateTo(OblaFenDestination)

    override fun onViewResumed() {
        super.onViewResumed()
        if (radarVisible) {
            disposeOnPause(
                radarUseCase.radarStatusStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ radarActive.set(it is RadarStatus.RadarOn) }, { radarActive.set(false) })
            )
        }
        disposeOnPause(
            badgeController.observeBadgeVisible()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newBadgeVisible.set(it) }, { newBadgeVisible.set(false) })
        )
    }

    private fun update() {
        buttonsVisible.set(wanted && !cardVisible && !shutdownDialogVisible)
    }
}
