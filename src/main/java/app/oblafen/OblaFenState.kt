/*
 * Plain holder for time, day and address strings, all defaulting to empty.
 */
package app.oblafen

data class OblaFenState(
    val time: String = "",
    val day: String = "",
    val address: String = "",
)
