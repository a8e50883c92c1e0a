/*
 * Reads the variant-2 damage form's five arguments from a Bundle. The two ints fall back to -1
 * when absent; the entry point, name and URL are null.
 */
package com.aldenor.app.ui.issuereport.variant2

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

/** The arguments of issue_report_variant2_flow_graph's damage form (what the Navigation safe-args plugin writes). */
data class VehicleTorreTixArgs(
    val vehicleCode: Int = -1,
    val happinessValue: Int = -1,
    val issueReportEntryPoint: IssueReportEntryPoint? = null,
    val vehicleName: String? = null,
    val torreTixUrl: String? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleTorreTixArgs {
            bundle.classLoader = VehicleTorreTixArgs::class.java.classLoader
            // Silences the deprecation warning of the untyped getParcelable; the class loader set
            // just above lets it find the entry point's class.
            @Suppress("DEPRECATION")
            return VehicleTorreTixArgs(
                bundle.getInt("vehicleCode", -1),
                bundle.getInt("happinessValue", -1),
                bundle.getParcelable("issueReportEntryPoint"),
                bundle.getString("vehicleName"),
                bundle.getString("torreTixUrl"),
            )
        }
    }
}
