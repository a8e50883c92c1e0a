/*
 * Builds the NavDirections that MapFragment hands to its NavController, with one factory per
 * action of map_flow_graph. Actions without arguments are ActionOnlyNavDirections. Each action
 * with arguments is a private data class that pairs its action id with a Bundle rebuilt from its
 * fields on every read. The onboarding action is taken from the graph's global directions. The
 * Bundle keys written here have to match the argument names the destinations read.
 */
package com.aldenor.app.ui.map

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.MapFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.model.HelmetUnlockOrigin
import com.aldenor.app.model.ParkingTutorialType
import com.aldenor.app.model.Rental
import com.aldenor.app.model.Vehicle

/** The actions of MapFragment in map_flow_graph, with the graph's global ones it uses (what the safe-args plugin writes). */
class MapFragmentDirections private constructor() {

    /**
     * The ride summary receives both objects serialized under the keys rental and vehicle, and the
     * Bundle is rebuilt each time arguments is read.
     */
    private data class ActionToRideSummaryActivity(val rental: Rental, val vehicle: Vehicle) : NavDirections {
        override val actionId: Int = R.id.action_to_ride_summary_activity

        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("rental", rental)
                putSerializable("vehicle", vehicle)
            }
    }

    /**
     * This action uses the same keys and argument types as the ride summary but a different action
     * id, so the same rental and vehicle pair reaches the parking photo screen.
     */
    private data class ActionToParkingPhotoActivity(val rental: Rental, val vehicle: Vehicle) : NavDirections {
        override val actionId: Int = R.id.action_to_parking_photo_activity

        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("rental", rental)
                putSerializable("vehicle", vehicle)
            }
    }

    /**
     * The tutorial type is sent serialized under parkingTutorialType.
     */
    private data class ActionToParkingTutorialActivity(val parkingTutorialType: ParkingTutorialType) : NavDirections {
        override val actionId: Int = R.id.action_to_parking_tutorial_activity

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("parkingTutorialType", parkingTutorialType) }
    }

    /**
     * passId and origin are put as plain strings, and an empty string passes through unchanged.
     */
    private data class RouteMapFlowActionToPassDetailsActivity(val passId: String, val origin: String) : NavDirections {
        override val actionId: Int = R.id.route_map_flow_action_to_pass_details_activity

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("passId", passId)
                putString("origin", origin)
            }
    }

    /**
     * isFromDeepLink is stored as a primitive boolean, so it is always present next to the code.
     */
    private data class ActionToReferralActivity(val code: String, val isFromDeepLink: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_to_referral_activity

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("code", code)
                putBoolean("isFromDeepLink", isFromDeepLink)
            }
    }

    /**
     * The helmet unlock origin travels serialized under helmetUnlockOrigin.
     */
    private data class ActionToHelmetUnlockActivity(val helmetUnlockOrigin: HelmetUnlockOrigin) : NavDirections {
        override val actionId: Int = R.id.action_to_helmet_unlock_activity

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("helmetUnlockOrigin", helmetUnlockOrigin) }
    }

    companion object {
        @JvmStatic
        fun actionToRegistrationActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_registration_activity)

        @JvmStatic
        fun actionToRideHistoryFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_ride_history_fragment)

        /**
         * This is not a local action: it delegates to the graph's global onboarding action, so its
         * id comes from MapFlowGraphDirections.
         */
        @JvmStatic
        fun actionToOnboardingActivity(): NavDirections = MapFlowGraphDirections.actionToOnboardingActivity()

        @JvmStatic
        fun actionToRideSummaryActivity(rental: Rental, vehicle: Vehicle): NavDirections =
            ActionToRideSummaryActivity(rental, vehicle)

        @JvmStatic
        fun actionToParkingPhotoActivity(rental: Rental, vehicle: Vehicle): NavDirections =
            ActionToParkingPhotoActivity(rental, vehicle)

        @JvmStatic
        fun actionToParkingTutorialActivity(parkingTutorialType: ParkingTutorialType): NavDirections =
            ActionToParkingTutorialActivity(parkingTutorialType)

        @JvmStatic
        fun routeMapFlowActionToPassDetailsActivity(passId: String, origin: String): NavDirections =
            RouteMapFlowActionToPassDetailsActivity(passId, origin)

        @JvmStatic
        fun actionToReferralActivity(code: String, isFromDeepLink: Boolean): NavDirections =
            ActionToReferralActivity(code, isFromDeepLink)

        @JvmStatic
        fun actionToHelmetUnlockActivity(helmetUnlockOrigin: HelmetUnlockOrigin): NavDirections =
            ActionToHelmetUnlockActivity(helmetUnlockOrigin)

        /**
         * This and the remaining factories carry no arguments and wrap only an action id.
         */
        @JvmStatic
        fun actionToUnpaidInvoiceActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_unpaid_invoice_activity)

        @JvmStatic
        fun actionToLocationPermissionActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_location_permission_activity)

        @JvmStatic
        fun actionToPrivacyActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_privacy_activity)

        @JvmStatic
        fun actionToDestinationSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_destination_selection_fragment)
    }
}
