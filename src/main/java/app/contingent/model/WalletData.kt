/*
 * Bundles a wallet's subscription, passes, discount passes, benefit and discount with top-up,
 * country and restriction flags, and derives whether the wallet holds any content.
 */
package app.contingent.model

/**
 * Holds the wallet contents: subscription, passes, discount passes, benefits and discounts.
 */
data class WalletData(
    val subscriptionData: SubscriptionData?,
    val passData: List<PassData>,
    val discountPassData: List<DiscountPassData>,
    val benefitData: BenefitData?,
    val discountData: DiscountData?,
    val hasTopUpPackages: Boolean,
    val countryCode: String?,
    val isRestricted: Boolean,
) {
    /**
     * Only the five content fields count, so a wallet with hasTopUpPackages true but nothing else
     * still reports empty.
     */
    val isEmpty: Boolean
        get() = subscriptionData == null
            && passData.isEmpty()
            && benefitData == null
            && discountPassData.isEmpty()
            && discountData == null
}
