/*
 * Supplies the analytics screen name "Usage" through a private constant.
 */
package app.oba.feature

import app.camera4.AnalyticsScreen

object UsageTitle : AnalyticsScreen() {

    private const val TITLE: String = "Usage"
    override val screenName = TITLE
}
