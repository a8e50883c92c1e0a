package app.onboarding.model

import app.icons.Icon

/**
 * What the onboarding vehicle card shows of the vehicle the rider picked before signing up.
 */
data class VehicleDetails(
    val code: String = "",
    val icon: Icon = Icon.NONE,
    val name: String = "",
    val imageUrl: String = "",
    val badgeLabel: String = "",
)
