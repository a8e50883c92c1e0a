// Stand-in for the Amplitude SDK's user property operations (com.amplitude.core.events.Identify): only set.
package com.amplitude.core.events

class Identify {
    val properties = mutableMapOf<String, Any?>()

    fun set(property: String, value: Any?): Identify {
        properties[property] = value
        return this
    }
}
