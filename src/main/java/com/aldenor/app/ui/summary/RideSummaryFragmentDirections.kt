/*
 * Builds the ride summary's navigation actions: two action-only actions, two thank-you variants
 * that share one class, and the survey action. The survey action converts the Rental into a
 * parcelable RentalSummaryInfo each time its arguments are read.
 */
package com.aldenor.app.ui.summary

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R
import com.aldenor.app.model.Rental
import com.aldenor.app.ui.issuereport.DamageReportingVariant
import com.aldenor.shell.model.RentalSummaryInfo

/** The ride summary's actions in map_flow_graph (what the safe-args plugin writes). */
class RideSummaryFragmentDirections private constructor() {

    /**
     * Both variant actions use this class and differ only in actionId; since this is a data class,
     * actionId is part of equality.
     */
    private data class ThankYou(override val actionId: Int, val ratingSelection: Int, val variant: DamageReportingVariant) :
        NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("ratingSelection", ratingSelection)
                putSerializable("variant", variant)
            }
    }

    /** The survey screen (app.survey's) reads the ride as the rental summary's info (usage in seconds); it answers for the id. */
    private data class ActionToRideSurvey(val rental: Rental) : NavDirections {
        override val actionId: Int = R.id.action_to_ride_survey
        override val arguments: Bundle
            get() = Bundle().apply {
                // usageTime is multiplied by 60, so 12 gives 720. Cost and currency pass through
                // as given, and the remaining fields are null or false.
                putParcelable("rentalSummaryInfo", RentalSummaryInfo(rental.id, rental.usageTime * 60, rental.vehicleCode,
                    RentalSummaryInfo.RentalCost(rental.cost, rental.currencyCode, null, null), null, false))
            }
    }

    companion object {
        @JvmStatic
        fun actionToShopActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_shop_activity)

        /**
         * ratingSelection and variant go under their own keys, and actionToVariant2 does the same.
         */
        @JvmStatic
        fun actionToVariant1(ratingSelection: Int, variant: DamageReportingVariant): NavDirections =
            ThankYou(R.id.action_to_variant1, ratingSelection, variant)

        @JvmStatic
        fun actionToVariant2(ratingSelection: Int, variant: DamageReportingVariant): NavDirections =
            ThankYou(R.id.action_to_variant2, ratingSelection, variant)

        @JvmStatic
        fun actionToRideSurvey(rental: Rental): NavDirections = ActionToRideSurvey(rental)
    }
}
