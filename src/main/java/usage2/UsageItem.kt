/*
 * An analytics screen that reports the name "Usage" and takes an auth repository.
 */
package usage2

import app.auth3.AuthRepository
import app.camera4.AnalyticsScreen

class UsageItem
    (private val authenticationUseCase: AuthRepository) :
    AnalyticsScreen() {
    override val screenName: String = "Usage"

    fun refresh() {
    }
}
