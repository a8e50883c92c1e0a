/*
 * Reads the damage form's arguments from a Bundle: the vehicle code, -1 when its key is absent,
 * and a parcelable entry point, null when absent.
 */
package com.aldenor.app.ui.issuereport.vehicledamage

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

/** The arguments of issue_report_flow_graph's vehicleTorreTixFragment (what the Navigation safe-args plugin writes). */
data class VehicleTorreTixFragmentArgs(
    val vehicleCode: Int = -1,
    val reportEntryPoint: IssueReportEntryPoint? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleTorreTixFragmentArgs {
            bundle.classLoader = VehicleTorreTixFragmentArgs::class.java.classLoader
            // The key check yields -1 rather than getInt's own default of 0 for a missing code,
            // matching the constructor default.
            @Suppress("DEPRECATION")
            return VehicleTorreTixFragmentArgs(
                if (bundle.containsKey("vehicleCode")) bundle.getInt("vehicleCode") else -1,
                bundle.getParcelable("reportEntryPoint"),
            )
        }
    }
}
