package app.navigation2

/**
 * What the active navigation sheet shows: the destination's name, the ride's vehicle code, the
 * route's restriction, and the index of the mandatory parking leg (-1 without one).
 */
data class NavigationActiveState(
    val destination: String,
    val vehicleCode: Int,
    val restriction: Restriction,
    val mandatoryParkingIndex: Int
) {
    /** The restriction the screen warns of; None shows no warning. */
    enum class Restriction {
        None,
        InsufficientBattery,
        MandatoryParking,
        NoParking,
        OutsideBusinessZone
    }
}

/** The screen's name for the restriction it warns of. */
typealias WarningType = NavigationActiveState.Restriction
