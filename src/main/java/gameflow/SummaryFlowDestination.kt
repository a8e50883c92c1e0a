package gameflow

import routes.RouteTag

/** Where a failed game that may not be skipped leads (the results' close and primary actions). */
object SummaryFlowDestination : RouteTag
