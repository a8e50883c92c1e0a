/*
 * Holds the three strings shown on the confirmation card, each defaulting to empty.
 */
package radar.confirmation

data class RadarConfirmationState(
    val time: String = "",
    val day :String = "",
    val address : String = "",
)
