/*
 * Value pairing a type string with an Int color, compared by value.
 */
package app.analytics3

data class AnalyticsType(val type: String, val color: Int)
