package account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The global actions of dashboard_flow_graph that the dashboard's drawer takes (what the Navigation
 * safe-args plugin writes).
 */
class NavigationDirections private constructor() {
    companion object {
        fun actionToSafetyPresentationActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_safety_presentation_activity)

        fun actionToSettingsActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_settings_activity)
    }
}
