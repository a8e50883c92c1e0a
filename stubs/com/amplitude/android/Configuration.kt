// Stand-in for the Amplitude Android SDK's client configuration (com.amplitude.android.Configuration).
package com.amplitude.android

import android.content.Context
import com.amplitude.core.ServerZone

class Configuration(
    val apiKey: String,
    val context: Context,
    val flushQueueSize: Int = 30,
    val flushIntervalMillis: Int = 30000,
    val defaultTracking: DefaultTrackingOptions = DefaultTrackingOptions(),
    val serverZone: ServerZone = ServerZone.US,
    val newDeviceIdPerInstall: Boolean = false
)

class DefaultTrackingOptions(
    var sessions: Boolean = true,
    var appLifecycles: Boolean = false,
    var deepLinks: Boolean = false,
    var screenViews: Boolean = false
)
