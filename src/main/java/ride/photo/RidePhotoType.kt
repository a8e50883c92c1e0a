/*
 * The kinds of ride photo that submitRidePhoto accepts: the mandatory picture at ride end, and one
 * taken after the ride.
 */
package ride.photo

internal enum class RidePhotoType {
    MANDATORY_END_RIDE_PICTURE,
    AFTER_RIDE_PICTURE
}
