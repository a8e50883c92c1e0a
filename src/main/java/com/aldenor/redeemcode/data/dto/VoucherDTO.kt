/*
 * Models a voucher response as optional top-level fields wrapping attributes that hold a list of
 * effects, each of which may carry restrictions. buildSummary reduces that tree to a Voucher.
 * Moshi reads and writes each nested class through its own adapter, passed down from VoucherDTO to
 * attributes, then effects, then restrictions.
 */
package com.aldenor.redeemcode.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import voucher.Voucher

@JsonClass(generateAdapter = true)
data class VoucherDTO(val type: String?, val id: String?, val attributes: VoucherAttributes?) {
    enum class RestrictionType { @Json(name = "ride_count") RIDE_COUNT }
    enum class EffectUnit { DISCOUNT, UNLOCKS, MINUTES }

    @JsonClass(generateAdapter = true)
    data class Restrictions(val type: RestrictionType?, val value: Int)

    @JsonClass(generateAdapter = true)
    data class Effects(val restrictions: List<Restrictions>?, val value: Int, val unit: EffectUnit, val validUntil: DateTime?)

    @JsonClass(generateAdapter = true)
    data class VoucherAttributes(val code: String, val effects: List<Effects>, val message: String?)

    /** Collapses the voucher's effects into the values of its domain summary; absent effects count as 0. */
    fun buildSummary(): Voucher {
        val firstDiscount = attributes?.effects?.firstOrNull { it.unit == EffectUnit.DISCOUNT }
        val discountValue = firstDiscount?.value ?: 0
        /**
         * The expiry comes from the first effect in the list whatever its unit, unlike the other
         * values, which are picked by unit.
         */
        val validUntil = attributes?.effects?.firstOrNull()?.validUntil
        /**
         * The ride limit is looked up only on the first DISCOUNT effect. For effects [MINUTES 30
         * with validUntil T, DISCOUNT 20 with ride_count 3], the summary gets discount 20, rides
         * 3, minutes 30, unlocks 0 and expiry T.
         */
        val rideCount = firstDiscount?.restrictions?.firstOrNull { it.type == RestrictionType.RIDE_COUNT }?.value ?: 0
        val minutes = attributes?.effects?.firstOrNull { it.unit == EffectUnit.MINUTES }?.value ?: 0
        val unlocks = attributes?.effects?.firstOrNull { it.unit == EffectUnit.UNLOCKS }?.value ?: 0
        return Voucher(
            id = id,
            discountPercentage = discountValue,
            expirationDate = validUntil,
            maxRideForDiscount = rideCount,
            minutes = minutes,
            unlocks = unlocks
        )
    }
}
