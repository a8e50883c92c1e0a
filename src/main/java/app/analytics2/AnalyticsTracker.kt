/*
 * Declares the analytics contract: named events with property maps, customer identification,
 * shared super properties, per-customer attributes with a Boolean result, a user id, location
 * reports and an opt-out switch.
 */
package app.analytics2

import com.aldenor.shell.model.Customer

interface AnalyticsTracker {

    fun track(
        name: String,
        properties: Map<String, Any?>
    )

    fun identify(customer: Customer)

    fun setSuperProperties(properties: Map<String, Any?>)

    fun setCustomerAttribute(
        customer: Customer,
        key: String,
        value: String
    ): Boolean

    fun setUserId(value: String)

    fun trackLocation(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        accuracy: Double
    )

    fun setOptOut(optOut: Boolean)
}
