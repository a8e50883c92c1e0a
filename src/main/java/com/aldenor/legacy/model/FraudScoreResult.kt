/*
 * Models an allow, block or invalid outcome. Each case is a singleton object, so its riskScore is
 * shared wherever that case is used.
 */
package com.aldenor.legacy.model

sealed class FraudScoreResult {
    var riskScore = -1

    object Allow : FraudScoreResult()

    object Block : FraudScoreResult()

    object Invalid : FraudScoreResult()
}
