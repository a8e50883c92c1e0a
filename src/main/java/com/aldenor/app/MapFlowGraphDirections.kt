/*
 * Builds NavDirections for the map flow graph's global actions, each pairing an R.id action id
 * with a Bundle of arguments. Actions without arguments come back as ActionOnlyNavDirections from
 * the companion's static factories. The verification and ride actions are builders: their setters
 * return the same instance so calls can be chained, and their Bundle is rebuilt from the current
 * field on each read. The account and issue-report actions are private data classes, reachable
 * only through their factories, so their equality follows their constructor values.
 */
package com.aldenor.app

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

/** The global actions of the navigation graph `res/xml/map_flow_graph.xml` (what the safe-args plugin writes). */
class MapFlowGraphDirections private constructor() {

    /** twoButtonsEnabled is true unless set. */
    class ActionToVerificationActivity : NavDirections {
        private var twoButtonsEnabled: Boolean = true

        /**
         * Returns this same instance through apply, so
         * actionToVerificationActivity().setTwoButtonsEnabled(false) yields directions whose
         * bundle holds twoButtonsEnabled=false.
         */
        fun setTwoButtonsEnabled(twoButtonsEnabled: Boolean): ActionToVerificationActivity = apply {
            this.twoButtonsEnabled = twoButtonsEnabled
        }

        override val actionId: Int = R.id.action_to_verification_activity

        /**
         * A fresh Bundle on every get, so a setter called after one read still shows up in the
         * next read.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("twoButtonsEnabled", twoButtonsEnabled) }
    }

    /** To the swap onboarding (rideActivity); showHowTo (false unless set) opens it on its how-to pages. */
    class ActionToRideActivity : NavDirections {
        private var showHowTo: Boolean = false

        fun setShowHowTo(showHowTo: Boolean): ActionToRideActivity = apply { this.showHowTo = showHowTo }

        override val actionId: Int = R.id.action_to_ride_activity

        /**
         * The flag is stored under the key shouldNavigateToOnboarding, not under the property's
         * own name showHowTo.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("shouldNavigateToOnboarding", showHowTo) }
    }

    /**
     * As a data class, two instances with the same flag are equal; the flag is always written to
     * the bundle, whether true or false.
     */
    private data class ActionToAccountActivity(val showSuccessfulVerificationSnackbar: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_to_account_activity

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("showSuccessfulVerificationSnackbar", showSuccessfulVerificationSnackbar) }
    }

    private data class ActionToIssueReport(val vehicleCode: Int, val reportEntryPoint: IssueReportEntryPoint) : NavDirections {
        override val actionId: Int = R.id.action_to_issue_report

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("vehicleCode", vehicleCode)
                // putParcelable accepts only a Parcelable, so IssueReportEntryPoint must implement
                // it for this call to compile.
                putParcelable("reportEntryPoint", reportEntryPoint)
            }
    }

    companion object {
        @JvmStatic
        fun actionToOnboardingActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_onboarding_activity)

        @JvmStatic
        fun actionToWalletActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_wallet_activity)

        @JvmStatic
        fun actionToPaymentActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_payment_activity)

        @JvmStatic
        fun actionToFreeRidesActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_free_rides_activity)

        @JvmStatic
        fun actionToSettingsActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_settings_activity)

        @JvmStatic
        fun actionToInternalSettingsActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_internal_settings_activity)

        @JvmStatic
        fun actionToDriversLicenseStatusActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_drivers_license_status_activity)

        /**
         * Returns the concrete builder type rather than NavDirections, so setTwoButtonsEnabled
         * stays callable on the result.
         */
        @JvmStatic
        fun actionToVerificationActivity(): ActionToVerificationActivity = ActionToVerificationActivity()

        @JvmStatic
        fun actionToShopActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_shop_activity)

        @JvmStatic
        fun actionToRideActivity(): ActionToRideActivity = ActionToRideActivity()

        @JvmStatic
        fun actionToSubscriptionDetailsActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_subscription_details_activity)

        @JvmStatic
        fun actionToAccountActivity(showSuccessfulVerificationSnackbar: Boolean): NavDirections =
            ActionToAccountActivity(showSuccessfulVerificationSnackbar)

        @JvmStatic
        fun actionToIssueReport(vehicleCode: Int, reportEntryPoint: IssueReportEntryPoint): NavDirections =
            ActionToIssueReport(vehicleCode, reportEntryPoint)

        @JvmStatic
        fun actionToLoyaltyRedeemActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loyalty_redeem_activity)

        @JvmStatic
        fun actionToLoyaltyActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loyalty_activity)
    }
}
