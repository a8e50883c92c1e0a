package com.aldenor.app.ui.map.howto

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of howToRideFragment in renme_tor_flow_graph (what the Navigation safe-args plugin writes): the
 * guide's mode.
 */
data class HowToRideArgs(val mode: HowToViewModel.ModeType) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("mode", mode) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HowToRideArgs {
            bundle.classLoader = HowToRideArgs::class.java.classLoader
            require(bundle.containsKey("mode")) { "Required argument \"mode\" is missing and does not have an android:defaultValue" }
            return HowToRideArgs(bundle.getSerializable("mode") as HowToViewModel.ModeType)
        }
    }
}
