package com.aldenor.app.dto

import com.aldenor.app.model.GalvaRenConfig
import com.aldenor.app.model.Location

/**
 * Only the vehicle and customer start location are required; payment preauth, pricing and beginner
 * mode stay null when absent.
 */
data class StartRentalDTO(
    val vehicle: Vehicle,
    val customerStartLocation: Location,
    val preauthPaymentData: PreauthPaymentData?,
    val pricing: Pricing?,
    val galvaRenConfig: GalvaRenConfig?,
) {
    data class Pricing(val id: String)
    data class Vehicle(
        val vehicleId: String,
        val vehicleCode: Int? = null,
    )
    data class PreauthPaymentData(val paymentProvider: String, val paymentIntentId: String)
}
