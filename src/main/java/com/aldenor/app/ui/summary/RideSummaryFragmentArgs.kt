/*
 * Reads the ride summary's arguments back from a Bundle; rental is required and variant is
 * optional.
 */
package com.aldenor.app.ui.summary

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.model.Rental
import com.aldenor.app.ui.issuereport.DamageReportingVariant

/** The arguments of the map graph's ride summary (what the safe-args plugin writes): the ended rental, the variant. */
data class RideSummaryFragmentArgs(val rental: Rental, val variant: DamageReportingVariant = DamageReportingVariant.NONE) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RideSummaryFragmentArgs {
            bundle.setClassLoader(RideSummaryFragmentArgs::class.java.classLoader)
            // Because of the safe cast, a missing rental and a value of another type both end in
            // the IllegalArgumentException.
            val rental = bundle.getSerializable("rental") as? Rental
                ?: throw IllegalArgumentException("Argument \"rental\" is marked as non-null but was passed a null value.")
            // A missing variant, or one of another type, quietly becomes NONE.
            val variant = bundle.getSerializable("variant") as? DamageReportingVariant ?: DamageReportingVariant.NONE
            return RideSummaryFragmentArgs(rental, variant)
        }
    }
}
