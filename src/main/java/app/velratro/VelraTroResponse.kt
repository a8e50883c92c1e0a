/*
 * The two user responses that can be stored for a ride.
 */
package app.velratro

enum class VelraTroResponse {
    I_AM_INSIDE_NO_PARKING_ZONE,
    I_CAN_PARK_HERE,
}
