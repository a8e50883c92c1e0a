package rider.stats3

import app.rider.features.PririNixPalette

/**
 * One rider stats row: a value with its unit, what it counts, and the name it is tracked under.
 */
data class PririNixListItem(
    val backgroundColor: PririNixPalette,
    val value: String,
    val measurementUnit: String,
    val description: String,
    val trackingName: String,
)
