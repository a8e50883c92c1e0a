/*
 * Reports two phone-validation block events through the inherited track call, both under the fixed
 * screen name below; only the phone-number event carries an extra.
 */
package app.analytics

import app.camera4.AnalyticsScreen

/**
 * Tracks blocks raised during phone number validation.
 */
class PhoneValidationAnalytics : AnalyticsScreen() {

    override val screenName: String = "Telesign"

    /* Events */

    fun trackCustomerBlocked() {
        track(
            name = "Customer Blocked - Phone Validation"
        )
    }

    /**
     * riskScore is passed through unchanged as the "risk_score" extra, with no range check here.
     */
    fun trackPhoneNumberBlocked(riskScore: Int) {
        track(
            name = "Phone Number Blocked - Phone Validation"
        ) {
            putExtra(
                "risk_score",
                riskScore
            )
        }
    }
}
