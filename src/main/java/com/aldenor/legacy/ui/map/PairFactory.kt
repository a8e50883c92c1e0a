/*
 * Joins a single-ride flag and an optional selected vehicle into one Pair, flag first and vehicle
 * second, for two-argument function slots.
 */
package com.aldenor.legacy.ui.map

import com.aldenor.shell.model.SelectedVehicle
import app.option.Option

object PairFactory : (Boolean, Option<SelectedVehicle>) -> Pair<Boolean, Option<SelectedVehicle>> {
    override fun invoke(
        isInSingleRide: Boolean,
        selectedVehicle: Option<SelectedVehicle>
    ): Pair<Boolean, Option<SelectedVehicle>> = Pair(first = isInSingleRide, second = selectedVehicle)
}
