package com.aldenor.app.ui.batteryswap.podscan

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The actions of scanPodExplanationFragment in battery_swap_flow_graph (what the safe-args plugin writes). */
class ScanPodExplanationFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToPodScanner(): NavDirections = ActionOnlyNavDirections(R.id.action_to_pod_scanner)
    }
}
