package com.aldenor.app.ui.map.view.renderer

import com.aldenor.app.model.Vehicle

/** What the zone markers depend on: bonus parking shown, the rider in a ride, the vehicle type chosen. */
data class RenderState(
    val isBonusParkingEnabled: Boolean,
    val isGallaRo: Boolean,
    val selectedVehicleType: Vehicle.Type?
)
