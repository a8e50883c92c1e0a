package com.aldenor.referral.datasource.dto

import com.squareup.moshi.JsonClass

/** The rider's referral as the platform sends it; every field may be missing. */
@JsonClass(generateAdapter = true)
data class ReferralDTO(val attributes: Attributes?) {
    @JsonClass(generateAdapter = true)
    data class Attributes(val referralUrl: String?, val benefit: Benefit?) {
        @JsonClass(generateAdapter = true)
        data class Benefit(val validityDays: Int?, val discountPercent: Int?, val rideCount: Int?)
    }
}
