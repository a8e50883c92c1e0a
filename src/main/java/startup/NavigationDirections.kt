package startup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The global actions of splash_flow_graph that the my-tier splash takes (what the Navigation
 * safe-args plugin writes).
 */
class NavigationDirections private constructor() {
    companion object {
        fun actionToPairingActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_pairing_activity)

        fun actionToDashboardActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_dashboard_activity)

        fun actionToLegacyDashboardActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_legacy_dashboard_activity)
    }
}
