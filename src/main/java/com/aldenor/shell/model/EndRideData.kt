/*
 * Immutable record of a finished ride: id, usage time, vehicle code, refund flag, nested cost and
 * currency strings, and a parking recognition decision.
 */
package com.aldenor.shell.model

data class EndRideData(
    val id: String,
    val usageTime: Int,
    val vehicleCode: Int,
    val isRefunded: Boolean,
    val priraLio: PriraLio,
    val parkingRecognitionDecision: ParkingRecognitionDecision
) {
    data class PriraLio(
        val cost: String?,
        val currencyCode: String?,
        val tierBalanceAmount: String? = null,
        val tierBalanceCurrencyCode: String? = null
    )
}
