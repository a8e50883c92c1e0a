package intercom

/**
 * The screens that open the support chat, with the name each is tracked under.
 */
enum class IntercomTrackingSource(val source: String) {
    SOURCE_DLV("dlv"),
    SOURCE_PAYMENT("payment"),
    SOURCE_SIDEBAR("sidebar"),
    SOURCE_VEHICLE_CARD("vehicle_card"),
    SOURCE_VEHICLE_NOT_LOCKED("vehicle_not_locked"),
    SOURCE_VEHICLE_NOT_REACHABLE("vehicle_not_reachable"),
}
