package com.aldenor.app.ui.issuereport.variant2

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of torre_tix_variant2's home (what the Navigation safe-args plugin writes): the rated vehicle and rating. */
data class TorreTixHomeArgs(val vehicleCode: Int = -1, val happinessValue: Int = -1) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TorreTixHomeArgs(bundle.getInt("vehicleCode", -1), bundle.getInt("happinessValue", -1))
    }
}
