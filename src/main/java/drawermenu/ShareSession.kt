/*
 * Reports analytics for viewing the sidebar and overrides screenName with "Usage".
 * trackSidebarViewed sends a single "Sidebar Viewed" event through the inherited trackEvent. That
 * event carries one property per argument plus a derived dot_shown flag.
 */
package drawermenu

import app.camera4.AnalyticsScreen

class ShareSession : AnalyticsScreen() {

    companion object {
        private const val EVENT_SIDEBAR_VIEWED = "Sidebar Viewed"

        private const val PROPERTY_IS_SIGNED_IN = "is_signed_in"
        private const val PROPERTY_MENU_NEW_INDICATOR_SHOWN = "menu_new_indicator_shown"
        private const val PROPERTY_INTERCOM_UNREAD_MESSAGES = "intercom_unread_messages"
        private const val PROPERTY_APP_INBOX_INDICATOR_SHOWN = "app_inbox_new_indicator_shown"
        private const val PROPERTY_DOT_SHOWN = "dot_shown"
        private const val PROPERTY_TIER_BALANCE_WIDGET_DISPLAYED = "tier_balance_widget_displayed"
        private const val PROPERTY_INCLUDED_IN_TIER_BALANCE_ROLLOUT = "included_in_tier_balance_rollout"
        private const val PROPERTY_RIDER_STATS_ENABLED = "rider_stats_enabled"

        private const val PROPERTY_WALLET_WIDGET_TYPE = "wallet_widget_type"
    }

    override val screenName = "Usage"

    /**
     * pririNixEnabled is sent under the rider_stats_enabled key, and walletWidgetType is sent as
     * its string value. For example, if all other indicators are false but pririNixIndicatorShown
     * is true, dot_shown is still true.
     */
    fun trackSidebarViewed(
        isSignedIn: Boolean,
        menuNewIndicatorShown: Boolean,
        intercomUnreadMessages: Boolean,
        appInboxNewIndicatorShown: Boolean,
        pririNixIndicatorShown: Boolean,
        walletWidgetType: WalletWidgetType,
        tierBalanceWidgetDisplayed: Boolean,
        includedInTierBalanceRollout: Boolean,
        pririNixEnabled: Boolean
    ) {
        trackEvent(EVENT_SIDEBAR_VIEWED) {
            putExtra(PROPERTY_IS_SIGNED_IN, isSignedIn)
            putExtra(PROPERTY_MENU_NEW_INDICATOR_SHOWN, menuNewIndicatorShown)
            putExtra(PROPERTY_INTERCOM_UNREAD_MESSAGES, intercomUnreadMessages)
            putExtra(PROPERTY_APP_INBOX_INDICATOR_SHOWN, appInboxNewIndicatorShown)
            // True if any of the four indicators shows. pririNixIndicatorShown is reported only
            // through this combined flag.
            putExtra(PROPERTY_DOT_SHOWN,
                menuNewIndicatorShown
                        || intercomUnreadMessages
                        || appInboxNewIndicatorShown
                        || pririNixIndicatorShown)
            putExtra(PROPERTY_WALLET_WIDGET_TYPE, walletWidgetType.value)
            putExtra(PROPERTY_TIER_BALANCE_WIDGET_DISPLAYED, tierBalanceWidgetDisplayed)
            putExtra(PROPERTY_INCLUDED_IN_TIER_BALANCE_ROLLOUT, includedInTierBalanceRollout)
            putExtra(PROPERTY_RIDER_STATS_ENABLED, pririNixEnabled)
        }
    }

    /**
     * The event carries the value string, not the enum name, so BENEFIT_AMOUNT is sent as
     * "benefits amount", with a space.
     */
    enum class WalletWidgetType(val value: String) {
        INTRO("intro"),
        BENEFIT_AMOUNT("benefits amount")
    }

}
