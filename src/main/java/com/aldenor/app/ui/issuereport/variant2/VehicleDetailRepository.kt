package com.aldenor.app.ui.issuereport.variant2

import com.aldenor.shell.model.Vehicle

/** The vehicle the damage report of variant 2 is about, kept for its thank-you screen. */
class VehicleDetailRepository {
    private var vehicle: Vehicle? = null

    fun setVehicleForReport(vehicle: Vehicle) {
        this.vehicle = vehicle
    }

    fun getVehicleForReport(): Vehicle? = vehicle
}
