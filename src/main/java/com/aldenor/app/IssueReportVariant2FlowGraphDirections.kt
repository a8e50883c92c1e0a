/*
 * Builds the two global actions of the report home's graph. One opens the variant-2 report flow
 * with a vehicle code, a happiness value and a required entry point. The other opens rate-us with
 * a rating selection. Each private data class puts its fields into a fresh bundle under same-named
 * keys on every read of arguments, and callers reach them only as NavDirections through the
 * companion factories.
 */
package com.aldenor.app

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

/** The global actions of issue_report_variant2_flow_graph, the report home's inner screens (what safe-args writes). */
class IssueReportVariant2FlowGraphDirections private constructor() {

    private data class IssueReportVariant2Flow(
        val vehicleCode: Int,
        val happinessValue: Int,
        val issueReportEntryPoint: IssueReportEntryPoint,
    ) : NavDirections {
        override val actionId: Int = R.id.issue_report_variant2_flow
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("vehicleCode", vehicleCode)
                putInt("happinessValue", happinessValue)
                // The entry point is non-null here, so this key always carries a real value,
                // unlike the nullable one in the issue-report flow.
                putParcelable("issueReportEntryPoint", issueReportEntryPoint)
            }
    }

    /**
     * The rating selection is passed through unchecked, so any Int reaches the rate-us
     * destination.
     */
    private data class ActionGlobalRateUs(val ratingSelection: Int) : NavDirections {
        override val actionId: Int = R.id.action_global_rate_us
        override val arguments: Bundle
            get() = Bundle().apply { putInt("ratingSelection", ratingSelection) }
    }

    companion object {
        /**
         * The parameter named entryPoint ends up in the bundle under the key
         * issueReportEntryPoint.
         */
        @JvmStatic
        fun issueReportVariant2Flow(vehicleCode: Int, happinessValue: Int, entryPoint: IssueReportEntryPoint): NavDirections =
            IssueReportVariant2Flow(vehicleCode, happinessValue, entryPoint)

        @JvmStatic
        fun actionGlobalRateUs(ratingSelection: Int): NavDirections = ActionGlobalRateUs(ratingSelection)
    }
}
