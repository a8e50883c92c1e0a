package app.rating

/**
 * A reason the user can pick when rating a ride.
 */
sealed class ReasonOption(open val tracking: String, open val stringId: Int) {

    /**
     * As data classes, two options are equal only if they are the same subclass with equal fields.
     */
    data class RideReasons(
        override val tracking: String,
        override val stringId: Int
    ) : ReasonOption(tracking, stringId)

    data class RideQualityReason(
        override val tracking: String,
        override val stringId: Int
    ) : ReasonOption(tracking, stringId)
}
