/*
 * Holds the parsed fraud-check response and turns it into a FraudScoreResult. The phone type code
 * is checked before the risk recommendation, and the risk score is always copied onto whichever
 * result is chosen.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.aldenor.legacy.model.FraudScoreResult

@JsonClass(generateAdapter = true)
data class FraudScoreDTO(
    val risk: Risk,
    @Json(name = "phone_type") val phoneType: PhoneType
) {
    fun toFraudScoreResult(): FraudScoreResult {
        val fraudScoreResult = when {
            // Code "8" takes precedence over any recommendation, so such a response is Invalid
            // even when the recommendation is allow.
            phoneType.code == "8" -> FraudScoreResult.Invalid
            risk.recommendation == Recommendation.ALLOW
                || risk.recommendation == Recommendation.FLAG -> FraudScoreResult.Allow
            // when BLOCK
            else -> FraudScoreResult.Block
        }
        fraudScoreResult.riskScore = risk.score
        return fraudScoreResult
    }

    @JsonClass(generateAdapter = true)
    data class Risk(val recommendation: Recommendation, val score: Int)

    @JsonClass(generateAdapter = true)
    data class PhoneType(val code: String)

    enum class Recommendation {
        @Json(name = "allow") ALLOW,
        @Json(name = "block") BLOCK,
        @Json(name = "flag") FLAG
    }
}
