/*
 * Route tag that carries a request code, a ride id and a GalriRix value together.
 */
package galririx

import com.aldenor.shell.model.GalriRix
import routes.RouteTag

data class GalriRixDestination(
    val requestCode: String,
    val rideId: String,
    val galriRix: GalriRix
) : RouteTag
