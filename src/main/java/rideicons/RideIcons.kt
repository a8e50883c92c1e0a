package rideicons

import designsystem.IconDrawables

/**
 * The icons of the ride menu's entries, from the Octopus icons.
 */
object RideIcons {
    val guide: Int = IconDrawables.help
    val attention: Int = IconDrawables.attention
}
