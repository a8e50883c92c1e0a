/*
 * Persists each pending deep-link request, plus a few related flags and ids, as a key in
 * SharedPreferencesManager, so a request lasts until something resets it. Every property is a
 * getter and setter pair over one private key from the companion object. Nothing is cached in
 * memory, so each read goes back to preferences. Boolean properties read through getBoolean, whose
 * value for an absent key comes from SharedPreferencesManager. The three nullable id and code
 * properties remove their key on null instead of writing it.
 */
package deeplink

import app.result.SharedPreferencesManager

/**
 * No two properties share a key, so writing one flag cannot change another.
 */
class DeepLinkRepository(private val preferences: SharedPreferencesManager) {
    /**
     * This value is stored under PREFERENCE_HELP_AND_SAFETY_DEEPLINK, so searching for a key by
     * the property name will not find it.
     */
    var renmeTorDeepLink: Boolean
        get() =
            preferences.getBoolean(PREFERENCE_HELP_AND_SAFETY_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_HELP_AND_SAFETY_DEEPLINK, value)

    /**
     * Each Boolean flag follows the same pattern: writing true records a pending request, and
     * writing false clears it.
     */
    var paymentDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_PAYMENT_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_PAYMENT_DEEPLINK, value)

    var accountDetailsDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_ACCOUNT_DETAILS_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_ACCOUNT_DETAILS_DEEPLINK, value)

    var radarDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_RADAR_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_RADAR_DEEPLINK, value)

    var radarExpiredDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_RADAR_EXPIRED_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_RADAR_EXPIRED_DEEPLINK, value)

    var radarVehicleDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_RADAR_VEHICLE_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_RADAR_VEHICLE_DEEPLINK, value)

    /**
     * DeepLinkActions does not write this flag.
     */
    var radarVehicleNotificationReceived: Boolean
        get() = preferences.getBoolean(PREFERENCE_RADAR_VEHICLE_NOTIFICATION_RECEIVED)
        set(value) = preferences.putBoolean(PREFERENCE_RADAR_VEHICLE_NOTIFICATION_RECEIVED, value)

    var emailVerificationDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_EMAIL_VERIFICATION)
        set(value) = preferences.putBoolean(PREFERENCE_EMAIL_VERIFICATION, value)

    var ageVerificationDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_AGE_VERIFICATION_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_AGE_VERIFICATION_DEEPLINK, value)

    var driversLicenseDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_DRIVERS_LICENSE_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_DRIVERS_LICENSE_DEEPLINK, value)

    /**
     * The getter maps a missing value to an empty string, so callers see "" rather than null even
     * though the type is nullable. The setter hands null straight to putString.
     */
    var emailWithLinkDeepLink: String?
        get() = preferences.getString(PREFERENCE_EMAIL_WITH_LINK_DEEPLINK) ?: ""
        set(value) = preferences.putString(PREFERENCE_EMAIL_WITH_LINK_DEEPLINK, value)

    var howToRideDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_HOW_TO_RIDE_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_HOW_TO_RIDE_DEEPLINK, value)

    var inboxDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_INBOX_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_INBOX_DEEPLINK, value)


    var intercomDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_INTERCOM_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_INTERCOM_DEEPLINK, value)


    var referralDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_REFERRAL_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_REFERRAL_DEEPLINK, value)

    /**
     * This value is stored under PREFERENCE_RIDER_STATS_DEEPLINK.
     */
    var pririNixDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_RIDER_STATS_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_RIDER_STATS_DEEPLINK, value)

    var settingsDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_SETTINGS_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_SETTINGS_DEEPLINK, value)

    /**
     * Unlike the id properties below, a null value is passed to putString rather than removing the
     * key. The getter returns whatever getString gives, including null.
     */
    var inAppShopDeepLink: String?
        get() = preferences.getString(PREFERENCE_IN_APP_SHOP_DEEPLINK)
        set(value) = preferences.putString(PREFERENCE_IN_APP_SHOP_DEEPLINK, value)

    /**
     * Setting null removes the key, so a later read finds no stored id.
     * DeepLinkActions.openInAppShopArticle only ever passes a non-null id here.
     */
    var inAppShopArticleId: String?
        get() = preferences.getString(PREFERENCE_IN_APP_SHOP_ARTICLE_ID)
        set(value) {
            if (value == null) {
                preferences.remove(PREFERENCE_IN_APP_SHOP_ARTICLE_ID)
            } else {
                preferences.putString(PREFERENCE_IN_APP_SHOP_ARTICLE_ID, value)
            }
        }

    /**
     * This value is stored under PREFERENCE_SAFETY_SCHOOL_DEEPLINK and is set by
     * DeepLinkActions.openDradaLin.
     */
    var dradaLinDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_SAFETY_SCHOOL_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_SAFETY_SCHOOL_DEEPLINK, value)

    /**
     * DeepLinkActions.openVoucherCode raises this flag when it receives no code, instead of
     * writing voucherCode.
     */
    var walletDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_WALLET_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_WALLET_DEEPLINK, value)

    /**
     * Uses the same remove-on-null rule as inAppShopArticleId. DeepLinkActions never touches this
     * value.
     */
    var unpaidInvoiceId: String?
        get() = preferences.getString(PREFERENCE_WALLET_UNPAID_INVOICE_ID)
        set(value) {
            if (value == null) {
                preferences.remove(PREFERENCE_WALLET_UNPAID_INVOICE_ID)
            } else {
                preferences.putString(PREFERENCE_WALLET_UNPAID_INVOICE_ID, value)
            }
        }

    var rebalanceOptIn: Boolean
        get() = preferences.getBoolean(PREFERENCE_REBALANCE_OPT_IN)
        set(value) = preferences.putBoolean(PREFERENCE_REBALANCE_OPT_IN, value)

    var voucherDeepLink: Boolean
        get() = preferences.getBoolean(PREFERENCE_VOUCHER_DEEPLINK)
        set(value) = preferences.putBoolean(PREFERENCE_VOUCHER_DEEPLINK, value)

    /**
     * DeepLinkActions does not write this flag.
     */
    var promptRequested: Boolean
        get() = preferences.getBoolean(PREFERENCE_PROMPT_REQUESTED)
        set(value) = preferences.putBoolean(PREFERENCE_PROMPT_REQUESTED, value)

    /**
     * DeepLinkActions.openVoucherCode writes this only when a code is present. Setting null here
     * removes the key.
     */
    var voucherCode: String?
        get() = preferences.getString(PREFERENCE_VOUCHER_CODE)
        set(value) {
            if (value == null) {
                preferences.remove(PREFERENCE_VOUCHER_CODE)
            } else {
                preferences.putString(PREFERENCE_VOUCHER_CODE, value)
            }
        }

    /**
     * These strings are the keys stored in preferences. Renaming one leaves values saved under the
     * old string unreadable.
     */
    companion object {
        private const val PREFERENCE_HELP_AND_SAFETY_DEEPLINK = "deeplink_help_and_safety"
        private const val PREFERENCE_PAYMENT_DEEPLINK = "deeplink_payment"
        private const val PREFERENCE_ACCOUNT_DETAILS_DEEPLINK = "account_details"
        private const val PREFERENCE_RADAR_DEEPLINK = "radar"
        private const val PREFERENCE_RADAR_EXPIRED_DEEPLINK = "radar_expired"
        private const val PREFERENCE_RADAR_VEHICLE_DEEPLINK = "radar_vehicle"
        private const val PREFERENCE_RADAR_VEHICLE_NOTIFICATION_RECEIVED = "radar_vehicle_notification_received"
        private const val PREFERENCE_EMAIL_VERIFICATION = "deeplink_email_verification_successful"
        private const val PREFERENCE_AGE_VERIFICATION_DEEPLINK = "age_verification.deep_link"
        private const val PREFERENCE_DRIVERS_LICENSE_DEEPLINK = "drivers_license.deep_link"
        private const val PREFERENCE_EMAIL_WITH_LINK_DEEPLINK = "email_with_link.deep_link"
        private const val PREFERENCE_HOW_TO_RIDE_DEEPLINK = "deeplink_how_to_ride"
        private const val PREFERENCE_INBOX_DEEPLINK = "deeplink_inbox"
        private const val PREFERENCE_INTERCOM_DEEPLINK = "deeplink_intercom"
        private const val PREFERENCE_REFERRAL_DEEPLINK = "deeplink_referral"
        private const val PREFERENCE_RIDER_STATS_DEEPLINK = "deeplink_rider_stats"
        private const val PREFERENCE_SETTINGS_DEEPLINK = "deeplink_settings"
        private const val PREFERENCE_IN_APP_SHOP_DEEPLINK = "in_app_shop.deep_link_v3"
        private const val PREFERENCE_IN_APP_SHOP_ARTICLE_ID = "in_app_shop_deep_link_article_id"
        private const val PREFERENCE_SAFETY_SCHOOL_DEEPLINK = "deeplink_safety_school"
        private const val PREFERENCE_WALLET_DEEPLINK = "deeplink_to_wallet"
        private const val PREFERENCE_WALLET_UNPAID_INVOICE_ID = "deeplink_unpaid_invoice_id"
        private const val PREFERENCE_REBALANCE_OPT_IN = "user_rebalance_opt_in"
        private const val PREFERENCE_VOUCHER_DEEPLINK = "deeplink_voucher"
        private const val PREFERENCE_VOUCHER_CODE = "deeplink_voucher_code"
        private const val PREFERENCE_PROMPT_REQUESTED = "deeplink_prompt_requested"
    }
}
