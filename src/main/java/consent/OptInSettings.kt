/*
 * One Boolean per consent category; the two isMarketing methods return the email flag and the push
 * flag unchanged.
 */
package consent

/**
 * The user's answer for each consent category.
 */
data class OptInSettings(
    val marketingEmail: Boolean,
    val marketingPush: Boolean,
    val productUpdates: Boolean,
    val serviceInfo: Boolean,
    val userResearch: Boolean
) {
    fun isMarketingOptInAcceptedEmail(): Boolean = marketingEmail

    fun isMarketingOptInAcceptedPush(): Boolean = marketingPush
}
