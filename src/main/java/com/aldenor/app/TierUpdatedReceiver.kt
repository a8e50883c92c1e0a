/*
 * Receives the system broadcast for this app's package being replaced and tells an injected update
 * tracker.
 */
package com.aldenor.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.aldenor.legacy.tracking.UpdateTracker
import app.koin.KoinAware
import org.koin.core.component.inject

class TierUpdatedReceiver : BroadcastReceiver(), KoinAware {

    private val tracker: UpdateTracker by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action falls through without effect.
        when (intent.action) {
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                tracker.onAppUpdated()
            }
        }
    }
}
