package password

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The global action of dashboard_flow_graph's nested graph password_nav (the my-tier settings and
 * their password change), as the Navigation safe-args plugin writes it.
 */
class PasswordNavDirections private constructor() {
    companion object {
        fun actionToChangePasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_change_password_fragment)
    }
}
