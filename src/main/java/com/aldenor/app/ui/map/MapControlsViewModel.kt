package com.aldenor.app.ui.map

import androidx.databinding.ObservableBoolean
import app.ride.api.SessionStore
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * The map's buttons (scan, menu, filter, help, loyalty, group ride): their clicks, and whether they show.
 * They show while the screen wants them and neither the vehicle card nor the temporary shutdown
 * dialog covers the map.
 */
class MapControlsViewModel(private val dalriTecFeature: SessionStore) : BaseViewModel() {

    /** Bound by the layout. */
    val buttonsVisible = ObservableBoolean(true)

    /** The group ride button shows while group rides are on. */
    val dalriTecVisible: Boolean get() = dalriTecFeature.isEnabled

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

    private fun update() {
        buttonsVisible.set(wanted && !cardVisible && !shutdownDialogVisible)
    }
}
