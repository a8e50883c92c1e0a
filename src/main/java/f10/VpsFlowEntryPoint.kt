package f10

/** Where the accurate parking flow was entered from; NOT_STARTED while no override runs. */
enum class VpsFlowEntryPoint {
    NOT_STARTED,
    ACCURATE_PARKING_OVERRIDE_MPZ,
    ACCURATE_PARKING_OVERRIDE_NPZ
}
