/*
 * Holds what is sent to start a rental: vehicle and start location are required, while
 * preauthorization, pricing and config may be null. Moshi generates an adapter for each annotated
 * class.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.GalvaRenConfig
import com.aldenor.app.model.Location
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartRentalDTO(
    val vehicle: Vehicle,
    val customerStartLocation: Location,
    val preauthPaymentData: PreauthPaymentData?,
    val pricing: Pricing?,
    val galvaRenConfig: GalvaRenConfig?,
) {
    @JsonClass(generateAdapter = true)
    data class Pricing(val id: String)
    /**
     * vehicleCode defaults to null, so a vehicle can be built from its id alone.
     */
    @JsonClass(generateAdapter = true)
    data class Vehicle(
        val vehicleId: String,
        val vehicleCode: Int? = null,
    )
    @JsonClass(generateAdapter = true)
    data class PreauthPaymentData(val paymentProvider: String, val paymentIntentId: String)
}
