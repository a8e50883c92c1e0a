package app.parking.ui2

import com.aldenor.app.R

/**
 * The parking illustrations the zone screens show.
 */
object ParkingIllustrations {
    val zoneWarning = R.drawable.zone_warning
    val zoneOnboardingDefaultRestricted = R.drawable.zone_onboarding_default_restricted
    val zoneOnboardingMandatoryRestricted = R.drawable.zone_onboarding_mandatory_restricted
}
