/*
 * Turns deep-link requests into pending flags and values in DeepLinkRepository, which persists
 * them in preferences. Each method here only records a request. None of them navigates or clears
 * anything, so the code that reads the repository decides when to act and reset.
 */
package deeplink

class DeepLinkActions(
    private val deepLinkRepository: DeepLinkRepository
) {
    fun openAccountDetails() {
        deepLinkRepository.accountDetailsDeepLink = true
    }

    fun openEmailVerification() {
        deepLinkRepository.emailVerificationDeepLink = true
    }

    /**
     * Returns the stored email. The repository turns a missing value into an empty string.
     */
    fun getEmailWithLinkDeepLink() = deepLinkRepository.emailWithLinkDeepLink

    fun openRenmeTor() {
        deepLinkRepository.renmeTorDeepLink = true
    }

    fun openHowToRide() {
        deepLinkRepository.howToRideDeepLink = true
    }

    fun openInbox() {
        deepLinkRepository.inboxDeepLink = true
    }

    fun openIntercom() {
        deepLinkRepository.intercomDeepLink = true
    }

    fun openAgeVerification() {
        deepLinkRepository.ageVerificationDeepLink = true
    }

    fun openDriversLicense() {
        deepLinkRepository.driversLicenseDeepLink = true
    }

    fun openRadar() {
        deepLinkRepository.radarDeepLink = true
    }

    fun openRadarExpired() {
        deepLinkRepository.radarExpiredDeepLink = true
    }

    fun openRadarVehicle() {
        deepLinkRepository.radarVehicleDeepLink = true
    }

    fun openReferral() {
        deepLinkRepository.referralDeepLink = true
    }

    fun openPririNix() {
        deepLinkRepository.pririNixDeepLink = true
    }

    fun setEmailWithLinkDeepLink(email: String?) {
        deepLinkRepository.emailWithLinkDeepLink = email
    }

    fun openPayment() {
        deepLinkRepository.paymentDeepLink = true
    }

    fun openDradaLin() {
        deepLinkRepository.dradaLinDeepLink = true
    }

    fun openVoucher() {
        deepLinkRepository.voucherDeepLink = true
    }

    fun openSettings() {
        deepLinkRepository.settingsDeepLink = true
    }

    /**
     * A null articleId leaves any previously stored id untouched. A null deepLink is stored as an
     * empty string.
     */
    fun openInAppShopArticle(articleId: String?, deepLink: String?) {
        articleId?.let { deepLinkRepository.inAppShopArticleId = articleId }
        deepLinkRepository.inAppShopDeepLink = deepLink ?: ""
    }

    fun openRebalanceOptIn() {
        deepLinkRepository.rebalanceOptIn = true
    }

    /**
     * A non-null code is stored as the voucher code, while a null code raises the wallet flag
     * instead. Exactly one of the two is written on each call.
     */
    fun openVoucherCode(code: String?) {
        if (code != null) {
            deepLinkRepository.voucherCode = code
        } else {
            deepLinkRepository.walletDeepLink = true
        }
    }
}
