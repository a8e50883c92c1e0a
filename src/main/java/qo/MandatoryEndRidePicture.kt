package qo

/**
 * What the end ride picture screen reports: a picture taken for the ride, or the screen closed
 * without one. Both hand the ride back to the screen that opened the picture under [key].
 */
interface MandatoryEndRidePicture {
    fun recordPicture(key: String, rideId: String)

    fun finishPicture(key: String, rideId: String)
}
