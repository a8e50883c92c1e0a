package app.convenience.contract

/** Whether the rider confirmed the convenience fee of a ride, and whether the fee applies to it. */
interface ConvenienceFeeCheckerContract {
    fun isConfirmedRide(rideId: String): Boolean

    fun isFeeApplicable(rideId: String): Boolean
}
