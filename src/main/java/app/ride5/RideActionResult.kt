package app.ride5

/** What a ride action hands back besides the new ride state. */
interface RideActionResult {
    /** An action that hands back nothing but the new state. */
    object None : RideActionResult
}
