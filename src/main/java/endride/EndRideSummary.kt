package endride

import com.aldenor.shell.model.RentalSummaryInfo
import routes.RouteTag

/** The summary of the ride that just ended. */
data class EndRideSummary(val rentalSummary: RentalSummaryInfo) : RouteTag
