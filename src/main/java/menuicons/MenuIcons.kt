package menuicons

import designsystem.IconDrawables

/**
 * The icons of the menu's account and router entries, from the Octopus icons.
 */
object MenuIcons {
    val customer: Int = IconDrawables.account
    val router: Int = IconDrawables.arrowForward
}
