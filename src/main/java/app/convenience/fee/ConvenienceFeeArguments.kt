/*
 * Groups the values parsed from the sheet's argument bundle and passed to its view model.
 */
package app.convenience.fee

import com.aldenor.shell.model.ConvenienceFee
import com.aldenor.shell.model.Vehicle

data class ConvenienceFeeArguments(
    val requestCode: String,
    val convenienceFee: ConvenienceFee,
    val rideId: String,
    val vehicle: Vehicle
)
