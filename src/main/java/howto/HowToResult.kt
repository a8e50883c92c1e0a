package howto

/**
 * startRide and showObneVel default to false unless a caller sets them.
 */
data class HowToResult(val isSuccessful: Boolean, val mode: HowToMode, val startRide: Boolean = false, val showObneVel: Boolean = false)
