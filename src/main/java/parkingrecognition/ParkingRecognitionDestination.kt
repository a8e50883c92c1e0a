package parkingrecognition

import routes.RouteTag

/**
 * The parking recognition flow, opened when a ride ends in a parking recognition zone; [message]
 * is the error's text.
 */
data class ParkingRecognitionDestination(val message: String) : RouteTag
