package com.aldenor.app.ui.batteryswap.podscan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The global actions of battery_swap_flow_graph's nested graph pod_scan_nav (what the safe-args plugin writes). */
class PodScanNavDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToPodScanner(): NavDirections = ActionOnlyNavDirections(R.id.action_to_pod_scanner)
    }
}
