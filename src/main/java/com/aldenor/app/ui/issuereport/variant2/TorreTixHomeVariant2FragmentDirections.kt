/*
 * Builds the action that opens torre_tix_variant2's home with a vehicle code and a rating. The
 * Bundle it gives the NavController carries both as ints, which TorreTixHomeArgs reads back.
 */
package com.aldenor.app.ui.issuereport.variant2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The actions of torre_tix_variant2's home (what the Navigation safe-args plugin writes). */
class TorreTixHomeVariant2FragmentDirections private constructor() {

    private data class ActionGlobalTorreTixHomeVariant2Fragment(val vehicleCode: Int, val happinessValue: Int) : NavDirections {
        override val actionId: Int = R.id.action_global_torre_tix_home_variant2_fragment
        /**
         * A new Bundle is built on each read, so it always holds the two constructor values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("vehicleCode", vehicleCode)
                putInt("happinessValue", happinessValue)
            }
    }

    companion object {
        @JvmStatic
        fun actionGlobalTorreTixHomeVariant2Fragment(vehicleCode: Int, happinessValue: Int): NavDirections =
            ActionGlobalTorreTixHomeVariant2Fragment(vehicleCode, happinessValue)
    }
}
