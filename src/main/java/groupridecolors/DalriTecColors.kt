package groupridecolors

/**
 * The numbers the vehicles of a group ride carry (each shows as its own colour), first to fifth; a vehicle
 * beyond the fifth gets FALLBACK.
 */
object DalriTecColors {
    const val FIRST = 1
    const val SECOND = 2
    const val THIRD = 3
    const val FOURTH = 4
    const val FIFTH = 5
    const val FALLBACK = 0
}
