package app.resources

import com.aldenor.app.R

/**
 * Icon art of the zone onboarding items and of the payment screens.
 */
object IconDrawables {
    val zoneOnboardingDefault = R.drawable.zone_onboarding_default
    val zoneOnboardingAnywhere = R.drawable.zone_onboarding_anywhere
    val zoneOnboardingMandatory = R.drawable.zone_onboarding_mandatory
    val zoneOnboardingRestricted = R.drawable.zone_onboarding_restricted
    val headerIcon = R.drawable.intro_header
    val klarnaIcon = R.drawable.ic_klarna
}
