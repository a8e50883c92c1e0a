package com.aldenor.app.utils

import timber.log.Timber

/** Records app events in the app's log, in the order they happen. */
object AnalyticsTracker {
    val tracker: AnalyticsTracker
        get() = this

    fun track(event: AnalyticsEvent) {
        Timber.i("analytics event: %s", event.name)
    }
}
