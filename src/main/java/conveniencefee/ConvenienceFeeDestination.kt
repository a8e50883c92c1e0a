package conveniencefee

import com.aldenor.shell.model.ConvenienceFee
import com.aldenor.shell.model.Vehicle
import routes.RouteTag

/**
 * Route tag of the convenience fee confirmation; requestCode is the key its result is published under.
 */
data class ConvenienceFeeDestination(
    val requestCode: String,
    val fee: ConvenienceFee?,
    val rideId: String,
    val vehicle: Vehicle?
) : RouteTag
