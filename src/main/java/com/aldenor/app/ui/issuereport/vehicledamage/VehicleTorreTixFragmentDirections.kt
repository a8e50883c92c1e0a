package com.aldenor.app.ui.issuereport.vehicledamage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The actions of issue_report_flow_graph's vehicleTorreTixFragment (what the Navigation safe-args plugin writes). */
class VehicleTorreTixFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun toThankYouForReportingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_thank_you_for_reporting_fragment)
    }
}
