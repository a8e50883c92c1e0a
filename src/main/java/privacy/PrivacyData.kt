/*
 * Policy-change and marketing opt-in flags for email and push, Serializable as a whole.
 */
package privacy

import java.io.Serializable

data class PrivacyData(
    val hasPolicyChanged: Boolean,
    val isMarketingOptInAcceptedEmail: Boolean,
    val isMarketingOptInAcceptedPush: Boolean,
): Serializable
