/*
 * Maps a fraud-scoring response, read through Moshi's Json names, into a FraudScoreResult. The
 * phone-type code is checked first, then the risk recommendation picks allow or block, and the
 * score is set on whichever result is chosen.
 */
package com.aldenor.app.dto

import com.squareup.moshi.Json
import com.aldenor.app.model.FraudScoreResult

data class FraudScoreDTO(
    val risk: Risk,
    @Json(name = "phone_type")
    val phoneType: PhoneType
) {
    data class Risk(
        val recommendation: Recommendation,
        val score: Int
    )

    data class PhoneType(
        val code: String
    )

    enum class Recommendation {
        @Json(name = "allow")
        ALLOW,
        @Json(name = "block")
        BLOCK,
        @Json(name = "flag")
        FLAG
    }

    fun toFraudScoreResult(): FraudScoreResult {
        // Phone code "8" wins over any recommendation, so ALLOW with code "8" still gives Invalid.
        val result = if (phoneType.code == "8") {
            FraudScoreResult.Invalid
        } else if (risk.recommendation == Recommendation.ALLOW ||
            risk.recommendation == Recommendation.FLAG
        ) {
            // FLAG is treated like ALLOW, so only BLOCK reaches Block.
            FraudScoreResult.Allow
        } else {
            FraudScoreResult.Block
        }

        result.riskScore = risk.score

        return result
    }
}
