/*
 * Reads the status screen's one optional flag from a Bundle. It is false when "isFromVehicleCard"
 * is absent.
 */
package com.aldenor.app.ui.documentverification

import android.os.Bundle

/** The arguments of [DocumentVerificationStatusFragment] in the navigation graph. */
class DocumentVerificationStatusFragmentArgs(private val isFromVehicleCard: Boolean = false) {

    fun getIsFromVehicleCard(): Boolean = isFromVehicleCard

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DocumentVerificationStatusFragmentArgs(bundle.getBoolean("isFromVehicleCard", false))
    }
}
