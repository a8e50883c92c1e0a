package f10

/**
 * The zone an accurate parking override is for: a mandatory parking zone or a no parking zone;
 * rawValue is what analytics sends.
 */
enum class ParkingModel(val rawValue: String) {
    MPZ("mpz"),
    NPZ("npz")
}
