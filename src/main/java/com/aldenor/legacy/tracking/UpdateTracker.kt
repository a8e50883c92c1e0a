package com.aldenor.legacy.tracking

import app.camera4.AnalyticsScreen

/** The app's own updates: `TierUpdatedReceiver` reports each install of a new version over this one. */
class UpdateTracker : AnalyticsScreen() {
    override val screenName: String = "App"

    fun onAppUpdated() = track("App Updated")
}
