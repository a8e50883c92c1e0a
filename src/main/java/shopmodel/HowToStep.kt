package shopmodel

/**
 * The rides a user has taken over the counted days.
 */
data class HowToStep(val totalRides: Int)
