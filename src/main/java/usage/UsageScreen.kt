/*
 * An analytics screen named Usage that records the New Start Ride Flow event through trackEvent.
 */
package usage

import app.camera4.AnalyticsScreen

class UsageScreen: AnalyticsScreen() {
    override val screenName: String = "Usage"

    fun startNewStartElvoZo() {
        trackEvent("New Start Ride Flow")
    }

    companion object
}
