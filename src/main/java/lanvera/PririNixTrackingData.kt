/*
 * One chip's tracking key and whether that chip was checked.
 */
package lanvera

data class PririNixTrackingData(val tracking: String, val checked: Boolean)
