package destinations

import com.aldenor.app.model.PreselectionResult
import routes.RouteTag

/** The vehicle preselection, where a ride begins; the map opens with the result, when there is one. */
class PreselectionDestination(val preselectionResult: PreselectionResult? = null) : RouteTag
