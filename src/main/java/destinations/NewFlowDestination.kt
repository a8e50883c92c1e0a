package destinations

import routes.RouteTag

/**
 * The registration screens, in the new flow unless told otherwise.
 */
data class NewFlowDestination(val isNewFlow: Boolean = true) : RouteTag
