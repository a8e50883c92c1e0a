// Stand-in for the Amplitude Android SDK client (com.amplitude:analytics-android); it keeps the
// events, user id and identify calls in memory and sends nothing outward.
package com.amplitude.android

import com.amplitude.common.Logger
import com.amplitude.core.events.Identify

open class Amplitude(val configuration: Configuration) {
    val logger = Logger()
    var userId: String? = null
        private set
    val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
    val identified = mutableListOf<Map<String, Any?>>()
    // The SDK's session id is the time its session began; here one session runs from the client's start.
    val sessionId: Long = System.currentTimeMillis()

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude {
        events.add(eventType to eventProperties)
        return this
    }

    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    fun identify(identify: Identify): Amplitude {
        identified.add(identify.properties.toMap())
        return this
    }
}
