/*
 * Moshi models of the rider's wallets, each with a generated adapter. A property with a default is
 * optional in the JSON, and an absent key takes the default, so a response without unlockWallet
 * still parses with zero unlocks. Properties without a default, such as sourceId or
 * minutesRemaining, are required; a missing one makes Moshi throw JsonDataException.
 */
package com.aldenor.wallet.data

import com.aldenor.shell.model.ContingentSourceType
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * The rider's wallets as the platform's `/v1/wallets` sends them: minutes, unlocks and ride discounts.
 */
@JsonClass(generateAdapter = true)
data class Wallets(
    val minuteWallet: MinuteWallet = MinuteWallet(),
    val unlockWallet: UnlockWallet = UnlockWallet(),
    val discountWallet: DiscountWallet = DiscountWallet(),
) {
    /**
     * The total comes from the server next to the contingents; nothing here sums the contingents.
     */
    @JsonClass(generateAdapter = true)
    data class MinuteWallet(
        val totalMinutesRemaining: Int = 0,
        val contingents: List<MinuteContingent> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class UnlockWallet(
        val totalUnlocksRemaining: Int = 0,
        val contingents: List<UnlockContingent> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class DiscountWallet(
        val contingents: List<DiscountContingent> = emptyList(),
    )

    /**
     * Moshi needs an adapter for Joda DateTime registered on its instance to read validFrom and
     * validUntil; both may be null.
     */
    @JsonClass(generateAdapter = true)
    data class MinuteContingent(
        val sourceId: String,
        val minutesRemaining: Int,
        val minutesInitial: Int,
        val validFrom: DateTime?,
        val validUntil: DateTime?,
        val sourceType: ContingentSourceType?,
        val maxMinutesPerRide: Int,
        val geofencing: List<Geofencing> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class UnlockContingent(
        val sourceId: String,
        val unlocksRemaining: Int,
        val unlocksInitial: Int,
        val validFrom: DateTime?,
        val validUntil: DateTime?,
        val sourceType: ContingentSourceType?,
        val geofencing: List<Geofencing> = emptyList(),
    )

    /**
     * discountValue may be null, unlike the ride counts, which are required integers.
     */
    @JsonClass(generateAdapter = true)
    data class DiscountContingent(
        val discountValue: Double?,
        val rideRemaining: Int,
        val rideInitial: Int,
        val validFrom: DateTime?,
        val validUntil: DateTime?,
        val sourceId: String,
        val sourceType: ContingentSourceType?,
        val geofencing: List<Geofencing> = emptyList(),
    )

    /**
     * Both fields are raw strings with no defaults, so each geofencing entry must carry both.
     */
    @JsonClass(generateAdapter = true)
    data class Geofencing(
        val type: String,
        val value: String,
    )
}
