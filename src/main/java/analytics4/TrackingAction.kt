package analytics4

/**
 * Enum representing different types of actions that can be tracked
 *
 * @property value The string representation of the action
 */
enum class TrackingAction(val value: String) {
    /** Action for the payment method */
    PAYMENT_METHOD("payment_method"),

    /** Action for starting a ride */
    START_RIDE("start_ride")
}
