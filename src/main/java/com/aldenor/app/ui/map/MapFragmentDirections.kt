package com.aldenor.app.ui.map

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.MapFlowGraphDirections
import com.aldenor.app.R

/** The actions of MapFragment in map_flow_graph, with the graph's global ones it uses (what the safe-args plugin writes). */
class MapFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToRegistrationActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_registration_activity)

        @JvmStatic
        fun actionToRideHistoryFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_ride_history_fragment)

        @JvmStatic
        fun actionToOnboardingActivity(): NavDirections = MapFlowGraphDirections.actionToOnboardingActivity()
    }
}
