/*
 * Route tag whose four fields the mapper copies into activity extras.
 */
package payment.destination

import routes.RouteTag

data class ZalvaNorDestination(
	val nolCardNumber: String,
	val phoneNumber: String,
	val mobileCode: String,
	val isLastNolCard: Boolean
) : RouteTag
