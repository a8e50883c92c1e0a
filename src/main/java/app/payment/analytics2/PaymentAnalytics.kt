/*
 * Reports payment and wallet analytics events for the screen named "Payment", each through the
 * inherited trackEvent call whose block adds key/value extras with putExtra. Each track method
 * builds one event from its arguments and stores no state of its own between calls. The nested
 * enums hold the exact strings written into the wallet events, so callers pass enum constants
 * rather than raw text. Optional arguments that are null are left out of the event instead of
 * being sent empty.
 */
package app.payment.analytics2

import app.camera4.AnalyticsScreen
import app.article.Subscription

class PaymentAnalytics : AnalyticsScreen() {
    companion object {}

    override val screenName: String = "Payment"

    fun trackSubscriptionCancelled(subscription: Subscription) {
        // The first matching branch wins, so order matters: unlimited beats everything, and a
        // subscription with both free minutes and free unlocks gives "shop_minutes_unlocks_pass"
        // only because that check comes before the single-flag checks. With no flag set, an empty
        // service name is still sent.
        val serviceName = when {
            subscription.isUnlimited -> "shop_unlimited_rides_pass"
            subscription.hasFreeMinutes && subscription.hasFreeUnlocks -> "shop_minutes_unlocks_pass"
            subscription.hasFreeUnlocks -> "shop_unlocks_pass"
            subscription.hasFreeMinutes -> "shop_minutes_pass"
            else -> ""
        }
        trackEvent("Subscriptions - Cancelled") {
            putExtra("shop_service_name", serviceName)
        }
    }

    fun trackCustomerFeedback(question: String, answer: String) {
        // The category is always "shop"; question and answer are passed through unchanged.
        trackEvent("Customer Feedback Given") {
            putExtra("category", "shop")
            putExtra("question", question)
            putExtra("answer", answer)
        }
    }
    //<editor-fold desc="WALLET_ANALYTICS">
    fun trackWalletOpenedCards() {
        // Uses the same event name as trackWalletOpened; the wallet_state extra ("empty" here,
        // "not_empty" there) tells the two cases apart.
        trackEvent("Wallet Opened - Cards") {
            putExtra("wallet_state", WalletState.EMPTY.value)
            // This passes the value string, like the other wallet
            // events.
            putExtra("wallet_type", WalletType.INTRO.value)
        }
    }

    fun trackWalletDetailsOpened(
        cardNumber: Int,
        benefitType: BenefitType,
        benefitId: String?
    ) {
        trackEvent("Wallet Details Opened - Cards") {
            putExtra("details_wallet_card_number", cardNumber)
            // Sends the value string, as trackWalletOpened does with benefitType.value.
            putExtra("details_benefit_type", benefitType.value)
            // A null benefitId leaves out the key rather than sending a null value.
            benefitId?.let { putExtra("details_benefit_id", it) }
        }
    }




    fun trackWalletOpened(
        totalCards: Int,
        currentCardNumber: Int,
        benefitType: BenefitType,
        benefitId: String?,
        isBenefitExpirationBannerShown: Boolean,
        winterShutdownNotificationType: WinterShutdownNotificationType,
        walletBalanceAmount: Double?,
        walletBalanceCurrency: String?,
    ) {
        trackEvent("Wallet Opened - Cards") {
            putExtra("wallet_state", WalletState.NOT_EMPTY.value)
            putExtra("wallet_total_cards", totalCards)
            putExtra("wallet_current_card_number", currentCardNumber)
            putExtra("benefit_type", benefitType.value)
            benefitId?.let { putExtra("benefit_id", it) }
            putExtra("benefit_expiration_banner_shown", isBenefitExpirationBannerShown)
            putExtra("winter_shutdown_notification_type", winterShutdownNotificationType.value)
            putExtra("wallet_type", WalletType.BENEFIT_AMOUNT.value)
            // All three balance extras need both amount and currency; if either one is null, none
            // of them is added, including the second benefit_type put.
            if (walletBalanceAmount != null && walletBalanceCurrency != null) {
                putExtra("benefit_type", BenefitType.TIER_BALANCE.value)
                putExtra("balance_amount", walletBalanceAmount)
                putExtra("currency", walletBalanceCurrency)
            }
        }
    }

    /**
     * Events carry the value strings, not the constant names, so renaming a constant leaves
     * reported data unchanged while editing a value changes it.
     */
    enum class WalletState(val value: String) {
        EMPTY("empty"),
        NOT_EMPTY("not_empty")
    }

    enum class WalletType(val value: String) {
        INTRO("intro"),
        BENEFIT_AMOUNT("benefits amount")
    }

    enum class BenefitType(val value: String) {
        SUBSCRIPTION("Subscription"),
        PASS("Pass"),
        DISCOUNT("Discount"),
        TIER_BALANCE("tier_balance"),
        OTHER("Other")
    }

    enum class WinterShutdownNotificationType(val value: String) {
        POP_UP("pop-up"),
        HEADER("header"),
        NONE("no_notification")
    }
    //</editor-fold>
}
