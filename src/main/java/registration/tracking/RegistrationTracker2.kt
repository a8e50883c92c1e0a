/*
 * Sends registration and licence verification analytics events under the "Registration" screen.
 * Most events are bare names. The screen-view, failure and dismissal events add the country code
 * and the business zone title from the zone provider. A successful licence verification is also
 * sent to a second event tracker under a snake_case name.
 */
package registration.tracking

import app.camera4.AnalyticsScreen
import app.analytics2.EventTracker
import app.auth3.AuthRepository
import common.Labeled

class RegistrationTracker2(
    private val zoneConfigProvider: Labeled,
    private val authenticationUseCase: AuthRepository,
    private val firebaseTracker: EventTracker,
) : AnalyticsScreen() {

    override val screenName: String = "Registration"

    /**
     * Both starter-screen events also set their category to "Usage", although the screen name is
     * "Registration".
     */
    fun trackLicenseVerificationStarterScreenViewed() {
        track("License Verification Starter Screen Viewed") {
            putExtra("category", "Usage")
            putExtra("country_code", locationTracker.getCountryCode())
            putExtra("business_zone", zoneConfigProvider.title)
        }

    }

    fun trackAgeVerificationStarterScreenViewed() = track("Age Verification Starter Screen Viewed") {
        putExtra("category", "Usage")
        putExtra("country_code", locationTracker.getCountryCode())
        putExtra("business_zone", zoneConfigProvider.title)
    }

    fun trackFakeDoorTakePhotoClicked() = track("License Verification Fake Door Take Photo Clicked ")

    fun trackFakeDoorNoIdClicked() = track("License Verification Fake Door No ID Clicked")

    fun trackFakeDoorBottomSheetViewed() = track("License Verification Fake Door Bottom Sheet Viewed")

    fun trackIdCardVerificationStarted() = track("ID Card Verification Started")

    fun trackIdCardVerificationEnded() = track("ID Card Verification Ended")

    fun trackIdCardVerificationSuccessful() = track("ID Card Verification Ended - Successful")

    /**
     * is_retryable is always sent as true; the method takes no argument to change it.
     */
    fun trackDriverLicenseVerificationFailed() = track("Driver License Verification Finished - Fail") {
        putExtra("country_code", locationTracker.getCountryCode())
        putExtra("business_zone", zoneConfigProvider.title)
        putExtra("is_retryable", true)
    }

    fun trackLicenseVerificationEnded() = track("License Verification Ended")

    /**
     * Success is reported twice: once through this screen's track and once directly to the
     * injected event tracker.
     */
    fun trackLicenseVerificationSuccessful() {
        track("License Verification Ended - Successful")
        firebaseTracker.track("license_verification_ended_successful")
    }

    /**
     * The caller-supplied source is passed through unchanged, alongside the location and zone
     * fields.
     */
    fun trackDriverLicenseVerificationDismissed(source: String) {
        track("Driver License Verification Dismissed"){
            putExtra("source", source)
            putExtra("country_code", locationTracker.getCountryCode())
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }
}
