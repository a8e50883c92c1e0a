/*
 * Route tag that carries a request code and a rental summary to its screen.
 */
package ride

import com.aldenor.shell.model.RentalSummaryInfo
import routes.RouteTag

data class AfterRidePictureDestination(
    val requestCode: String,
    val rentalSummaryInfo: RentalSummaryInfo,
) : RouteTag
