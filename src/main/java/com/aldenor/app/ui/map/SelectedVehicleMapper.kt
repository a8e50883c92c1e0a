/*
 * RxJava Function singleton that narrows an optional selection down to its vehicle, with
 * app.option.Option imported under the alias Optional.
 */
package com.aldenor.app.ui.map

import app.option.Option as Optional
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.app.model.Vehicle
import io.reactivex.functions.Function

/**
 * Maps an optional [SelectedVehicle] into an optional [Vehicle].
 */
private object SelectedVehicleMapper : Function<Optional<SelectedVehicle>, Optional<Vehicle>> {
    /**
     * An empty input becomes null through toNullable, and that null, or the selected vehicle, is
     * then rewrapped with Optional.of.
     */
    override fun apply(it: Optional<SelectedVehicle>) = Optional.of(it.toNullable()?.vehicle)
}
