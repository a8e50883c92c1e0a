package model

/**
 * A city the fake location screen offers, and whether it is the one picked.
 */
data class City(val name: String, val lat: Double, val lng: Double, var isSelected: Boolean)
