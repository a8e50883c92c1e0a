package usage2

import app.auth3.AuthRepository
import screens.AnalyticsScreen

class UsageItem
    (private val authenticationUseCase: AuthRepository) :
    AnalyticsScreen() {
    override val title: String = "Usage"

    // Empty body: calling refresh has no effect on this screen.
    fun refresh() {
    }
}
