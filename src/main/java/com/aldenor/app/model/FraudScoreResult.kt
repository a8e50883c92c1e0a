/*
 * Allow, block or invalid outcome of a fraud score check.
 */
package com.aldenor.app.model

sealed class FraudScoreResult {
    /**
     * Each outcome is a singleton object, so this score is shared by every use of it; it is -1
     * until assigned.
     */
    var riskScore: Int = -1

    object Allow : FraudScoreResult()
    object Block : FraudScoreResult()
    object Invalid : FraudScoreResult()
}
