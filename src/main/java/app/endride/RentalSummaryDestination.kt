package app.endride

import com.aldenor.shell.model.RentalSummaryInfo
import routes.RouteTag

/** The summary of the ride that just ended. */
data class RentalSummaryDestination(val rentalSummaryInfo: RentalSummaryInfo) : RouteTag
