package app.navigation10

import com.aldenor.shell.model.RentalSummaryInfo
import routes.RouteTag

/**
 * Route tag carrying the ended rental to the after-ride survey.
 */
data class ReceiptDestination(
    val rentalSummaryInfo: RentalSummaryInfo,
) : RouteTag
