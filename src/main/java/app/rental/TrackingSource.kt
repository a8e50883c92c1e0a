/*
 * Lists two tracking sources, each paired with a fixed trackingValue string.
 */
package app.rental

enum class TrackingSource(val trackingValue: String) {
    VEHICLE_CARD("vehicle_card"),
    RADAR("radar_schedule")
}
