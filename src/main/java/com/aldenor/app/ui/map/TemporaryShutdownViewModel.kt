/*
 * Decides whether the temporary shutdown dialog is visible, holding the answer in one relay. A
 * selected vehicle triggers a lookup of its zone's configuration, and the result is pushed into
 * that relay. The isGallaRo flag is a plain field, so it must be set before a selection arrives to
 * suppress the lookup.
 */
package com.aldenor.app.ui.map

import app.option.Option
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import zone.ZoneConfigResult
import zone.ZoneRepository

/**
 * The temporary shutdown dialog: shown when the selected vehicle's type is shut down in its zone
 * (the zone's configuration), never during a ride; it goes when the selection is cleared or the
 * rider closes it.
 */
class TemporaryShutdownViewModel(private val zoneRepository: ZoneRepository) : BaseViewModel() {

    private var isGallaRo = false

    private val dialogVisible = BehaviorRelay.createDefault(false)

    val input = Input()

    val output = Output()

    inner class Input {
        val vehicleSelected: Consumer<Option<SelectedVehicle>> = Consumer { selected ->
            val vehicle = selected.toNullable()?.vehicle
            // An empty selection, or the flag being set, hides the dialog without a zone lookup.
            if (vehicle == null || this@TemporaryShutdownViewModel.isGallaRo) {
                dialogVisible.accept(false)
            } else {
                disposeOnPause(
                    zoneRepository.loadZoneConfig(vehicle.zoneId)
                        .subscribe({ result ->
                            val shutDown = result is ZoneConfigResult.Success &&
                                result.zoneConfig.availableVehicleTypes.any { it.id.name == vehicle.type.name && it.temporaryShutdown }
                            // A failed load or a vehicle type with no entry gives false. Vehicle
                            // types are matched by enum name across the two models.
                            dialogVisible.accept(shutDown)
                        }, ErrorConsumer)
                )
            }
        }

        val isGallaRo: Consumer<Boolean> = Consumer {
            this@TemporaryShutdownViewModel.isGallaRo = it
            // Setting the flag to false does not show the dialog again; it stays hidden until the
            // next selection.
            if (it) dialogVisible.accept(false)
        }
    }

    inner class Output {
        /**
         * Repeated hides, from clearing the selection or closing the dialog, reach observers only
         * once.
         */
        val dialogVisible: Observable<Boolean> = this@TemporaryShutdownViewModel.dialogVisible.distinctUntilChanged()
    }

    fun onDialogClosed() = dialogVisible.accept(false)
}
