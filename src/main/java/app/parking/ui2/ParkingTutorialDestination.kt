/*
 * Zone destination whose title is a fixed key string and whose screen is ZoneOnboardingFragment,
 * both constant getters.
 */
package app.parking.ui2

import androidx.fragment.app.Fragment
import app.zone.onboarding.ZoneOnboardingFragment
import zone.ZoneDestination

class ParkingTutorialDestination : ZoneDestination {
    override val title: String
        get() = "parkingTutorialType"
    override val fragmentClass: Class<out Fragment>
        get() = ZoneOnboardingFragment::class.java
}
