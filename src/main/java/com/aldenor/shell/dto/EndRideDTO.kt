/*
 * Holds the JSON payload for ending a ride, which Moshi reads and writes through the generated
 * EndRideDTOJsonAdapter.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.ZenvoLiaLocation
import com.aldenor.shell.model.UserLocation
import com.squareup.moshi.JsonClass

/**
 * Four properties are non-nullable and must be present in the JSON; the other five may be absent
 * or null.
 */
@JsonClass(generateAdapter = true)
data class EndRideDTO(
    val customerEndLocation: UserLocation,
    val canPayGalriRix: Boolean,
    val confirmPaymentForGalriRix: Boolean,
    val cpsEndLocation: ZenvoLiaLocation?,
    val overrideNpzError: Boolean?,
    val overrideValsaroBikeLockError: Boolean?,
    val confirmPaymentForConvenienceFee: Boolean,
    val ignoreParkingRecognition: Boolean?,
    val overrideInsufficientParkingInformationError: Boolean?
)
