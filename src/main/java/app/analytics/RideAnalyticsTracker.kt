/*
 * Turns ride, map, parking, verification and group-ride UI events into named analytics events. It
 * mostly uses the track calls from the supertype, whose optional block adds extras with putExtra,
 * setVehicle and setUserLocation. Context shared by many events comes from two sources:
 * locationTracker supplies the country code and user location, and zoneConfigProvider.title is
 * sent as business_zone. Only the map-view event is sent a second time, as a flat map, through
 * brazeTracker. Several methods override RideTrackingListener callbacks, so listener events land
 * in the same event stream as the direct calls.
 */
package app.analytics

import app.pricing.parse.capitalizeFirst
import app.ride.RideComplianceUseCase.ComplianceStatus
import analytics4.RideTrackingListener
import common.Labeled
import com.aldenor.legacy.model.FeedbackType
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.Parking
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.Vehicle
import app.camera4.AnalyticsScreen

/**
 * brazeTracker is used only by trackMapViewOpened. zoneConfigProvider is read inside each event
 * block for its current title rather than being stored when the tracker is built.
 */
class RideAnalyticsTracker(
    private val brazeTracker: app.analytics2.AnalyticsTracker,
    private val zoneConfigProvider: Labeled
) : AnalyticsScreen(), RideTrackingListener {

    companion object

    /**
     * Groups the two end-ride picture flags so the end-ride click and end group ride confirmation
     * events report them under the same keys: isFeatureFlagEnabled goes to
     * is_end_ride_picture_enabled and isMandatory to is_end_ride_picture_mandatory.
     */
    data class EndRidePictureTrackingInfo(
        val isFeatureFlagEnabled: Boolean,
        val isMandatory: Boolean
    )

    override val screenName: String = "Usage"

    fun trackPlaceholder() {}

    fun trackReserved() {}

    fun track3dViewClicked() {
        track("3D View Button Clicked ")
    }

    fun trackRentalSummaryClosed() {
        track("Rental Summary Screen Closed")
    }

    fun trackRentalSummaryViewed() {
        track("Rental Summary Screen Viewed")
    }

    fun trackGalvaRenBannerViewed() {
        track("Beginner Mode Banner Viewed")
    }

    fun trackGalvaRenBannerTapped() {
        track("Beginner Mode Banner Tapped")
    }

    /**
     * gallaRo is sent under in_ride, and enabled is turned into a string rather than a boolean.
     * For example, 3 rides with enabled=false gives number_of_rides=3 and new_value="off".
     */
    fun trackGalvaRenSettingUpdated(numberOfRides: Int, gallaRo: Boolean, enabled: Boolean) {
        track("Beginner Mode Setting Updated") {
            putExtra("number_of_rides", numberOfRides)
            putExtra("in_ride", gallaRo)
            putExtra("new_value", if (enabled) "on" else "off")
        }
    }

    fun trackGalvaRenInfoDismissed(defaultConfigValue: Boolean, userSettingValue: Boolean) {
        track("Beginner Mode Info Screen Dismissed") {
            putExtra("defaultConfigValue", defaultConfigValue)
            putExtra("userSettingValue", userSettingValue)
        }
    }

    /**
     * The when is exhaustive over BookingType with no else branch, so a new booking type will not
     * compile until it gets a value here; Temporary is reported as "manual". shutdown_until is
     * added only when a value is passed, so the null default leaves the key out instead of sending
     * null.
     */
    fun trackServicePausedViewed(shutdownType: app.booking.BookingType, shutdownUntil: String? = null) {
        val shutdownTypeValue = when (shutdownType) {
            app.booking.BookingType.Temporary -> "manual"
            app.booking.BookingType.Scheduled -> "scheduled"
        }
        track("Service Paused Viewed") {
            putExtra("shutdown_type", shutdownTypeValue)
            if (shutdownUntil != null) {
                putExtra("shutdown_until", shutdownUntil)
            }
        }
    }

    fun trackServicePausedNotificationEnabled() {
        track("Service Paused Notification Enabled")
    }

    fun trackServicePausedNotificationDisabled() {
        track("Service Paused Notification Disabled")
    }

    fun trackApplicationUpdated() {
        track("Application Updated")
    }

    fun trackNoPlayServicesDetected() {
        track("No Play Services Detected")
    }

    fun trackRiderSafetyPopupViewed() {
        track("Rider Safety Popup Viewed")
    }

    fun trackRiderSafetyPopupDismissed() {
        track("Rider Safety Popup Dismissed")
    }

    /**
     * rideId is sent as rental_id and dalriTecId as group_ride_id. The location and zone values
     * are read at the moment of the call, alongside the end-ride picture flags and the vehicle.
     */
    fun trackEndDalriTecConfirmationViewed(rideId: String, dalriTecId: String, vehicle: Vehicle, endRidePictureTrackingInfo: EndRidePictureTrackingInfo) {
        track("End Group Ride Confirmation Viewed") {
            putExtra("rental_id", rideId)
            putExtra("group_ride_id", dalriTecId)
            putExtra("country_code", locationTracker.getCountryCode())
            putExtra("business_zone", zoneConfigProvider.title)
            putExtra("is_end_ride_picture_enabled", endRidePictureTrackingInfo.isFeatureFlagEnabled)
            putExtra("is_end_ride_picture_mandatory", endRidePictureTrackingInfo.isMandatory)
            setVehicle(vehicle)
        }
    }

    fun trackDownloadAppClicked() {
        track("Download Dott Clicked")
    }

    /**
     * One call emits two events. The first is the regular event, with the location added through
     * setUserLocation. The second goes through brazeTracker and carries latitude and longitude as
     * separate user_lat and user_lng values, plus a fixed category of "Usage".
     */
    fun trackMapViewOpened(intercomUnreadMessages: Boolean, scheduleIsAvailable: Boolean) {
        track("Map View Opened") {
            setUserLocation(locationTracker.getUserLocation())
            putExtra("intercom_unread_messages", intercomUnreadMessages)
            putExtra("schedule_is_available", scheduleIsAvailable)
        }
        // getUserLocation is called once for each coordinate here, so latitude and longitude come
        // from two separate reads of locationTracker.
        brazeTracker.track(
            "Braze Map View Opened", mapOf(
                "user_lat" to locationTracker.getUserLocation().latitude,
                "user_lng" to locationTracker.getUserLocation().longitude,
                "category" to "Usage",
                "schedule_is_available" to scheduleIsAvailable,
                "intercom_unread_messages" to intercomUnreadMessages
            )
        )
    }

    /**
     * vehicle may be null and is passed to setVehicle unchanged; the no-parking and
     * out-of-business-zone events below follow the same pattern with their own event names.
     */
    fun trackNotInParkingAreaShown(vehicle: Vehicle?) {
        track("Not in Parking Area View Shown") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
        }
    }

    fun trackNoParkingViewShown(vehicle: Vehicle?) {
        track("No-parking view shown") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
        }
    }

    fun trackOutOfBusinessZoneShown(vehicle: Vehicle?) {
        track("Out-of-business zone view shown") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
        }
    }

    /**
     * When source is null the event is sent with no source key; otherwise the value is the
     * source's trackingValue.
     */
    fun trackQrScannerTapped(source: QrScannerOpenedSource?) {
        track("QR Scanner Tapped") {
            source?.let { putExtra("source", it.trackingValue) }
        }
    }

    fun trackQrScannerCancel() {
        track("QR Scanner - Cancel")
    }

    fun trackSplashScreenShown(splashScreenDuration: Long, locationDuration: Long) {
        track("Splash Screen Shown") {
            putExtra("splash_screen_duration_milliseconds", splashScreenDuration)
            putExtra("splash_screen_location_duration_milliseconds", locationDuration)
        }
    }

    /**
     * response is sent as a string, so 4 becomes "4".
     */
    fun trackCustomerFeedbackGiven(response: Int, selection: List<FeedbackType>, galvaRenV2Enabled: Boolean) {
        track("Customer Feedback Given") {
            putExtra("customer_feedback_response", response.toString())
            putExtra("beginner_mode_v2_enabled", galvaRenV2Enabled)
        }
    }

    fun trackVehicleFilterPressed() {
        track("Vehicle Filter - Pressed")
    }

    /**
     * reason is sent under the key answer, and previousRated is converted to a string under
     * previous_rating.
     */
    fun trackRideFeedbackSurvey(previousRated: Int, reason: String, question: String, rideId: String) {
        track("Ride Feedback Survey") {
            putExtra("rental_id", rideId)
            putExtra("question", question)
            putExtra("answer", reason)
            putExtra("previous_rating", previousRated.toString())
        }
    }

    fun trackBonusDropoffZoneNotificationViewed(inZone: Boolean, distance: Int) {
        track("Bonus Dropoff Zone Notification Viewed") {
            putExtra("distance", distance)
            putExtra("in_zone", inZone)
            setUserLocation(locationTracker.getUserLocation())
        }
    }

    /**
     * source is always "automatic". capacity is added only when availableSpots is non-null.
     * incentives is added only when the spot is a BonusParking whose incentivesTrackingDescription
     * returns non-null, so any other Parking type never sends it.
     */
    fun trackParkingBannerDisplayed(rideId: String, parkingSpot: Parking, availableSpots: Int?) {
        track("Parking Banner Displayed") {
            putExtra("source", "automatic")
            putExtra("rental_id", rideId)
            putExtra("parking_spot_id", parkingSpot.id)
            if (availableSpots != null) {
                putExtra("capacity", availableSpots)
            }
            if (parkingSpot is Parking.BonusParking) {
                parkingSpot.incentivesTrackingDescription()?.let { putExtra("incentives", it) }
            }
        }
    }

    /**
     * This event and the not-shown event send the ride under ride_id, while the displayed event
     * uses rental_id; anything that joins these events has to account for both keys.
     */
    fun trackParkingBannerSpotNotFound(rideId: String, parkingSpotId: String, vehicle: Vehicle?) {
        track("Parking Banner Parking Spot ID Not Found") {
            putExtra("ride_id", rideId)
            putExtra("parking_spot_id", parkingSpotId)
            setVehicle(vehicle)
        }
    }

    /**
     * parking_spot_id is left out when no spot id is known, while is_timer_active is always sent.
     */
    fun trackParkingBannerNotShown(rideId: String, parkingSpotId: String?, isTimerActive: Boolean, vehicle: Vehicle?) {
        track("Parking Banner Not Shown") {
            putExtra("ride_id", rideId)
            if (parkingSpotId != null) {
                putExtra("parking_spot_id", parkingSpotId)
            }
            putExtra("is_timer_active", isTimerActive)
            setVehicle(vehicle)
        }
    }

    /**
     * The three verification prompt events send the same three extras, with documentType.name as
     * verification_type. A change to these keys has to be made in all three methods to keep the
     * events comparable.
     */
    fun trackVerificationPromptShown(documentType: DocumentType) {
        track("Verification Prompt Shown") {
            putExtra("country_code", locationTracker.getCountryCode())
            putExtra("business_zone", zoneConfigProvider.title)
            putExtra("verification_type", documentType.name)
        }
    }

    fun trackVerificationPromptCtaTapped(documentType: DocumentType) {
        track("Verification Prompt CTA Tapped") {
            putExtra("country_code", locationTracker.getCountryCode())
            putExtra("business_zone", zoneConfigProvider.title)
            putExtra("verification_type", documentType.name)
        }
    }

    fun trackVerificationPromptSkipped(documentType: DocumentType) {
        track("Verification Prompt Skipped") {
            putExtra("country_code", locationTracker.getCountryCode())
            putExtra("business_zone", zoneConfigProvider.title)
            putExtra("verification_type", documentType.name)
        }
    }

    /**
     * rental_id is left out when rentalId is null. The other extras match those of the end group
     * ride confirmation event.
     */
    fun trackEndRideClicked(rentalId: String?, vehicle: Vehicle?, endRidePictureTrackingInfo: EndRidePictureTrackingInfo) {
        track("End Ride Clicked - On Map") {
            if (rentalId != null) {
                putExtra("rental_id", rentalId)
            }
            setVehicle(vehicle)
            putExtra("country_code", locationTracker.getCountryCode())
            putExtra("business_zone", zoneConfigProvider.title)
            putExtra("is_end_ride_picture_enabled", endRidePictureTrackingInfo.isFeatureFlagEnabled)
            putExtra("is_end_ride_picture_mandatory", endRidePictureTrackingInfo.isMandatory)
        }
    }

    /**
     * This is a listener callback; the only extra is the given id under vehicle_id.
     */
    override fun onBannerShown(vehicleId: String) {
        track("Play Sound from Vehicle") {
            putExtra("vehicle_id", vehicleId)
        }
    }

    /**
     * map_banner_session_number is sent only when mapBannerSessionCount is non-null.
     */
    override fun onMapBannerShown(source: String, mapBannerSessionCount: Int?) {
        track("Bonus Rides Introduction Viewed") {
            putExtra("source", source)
            mapBannerSessionCount?.let { putExtra("map_banner_session_number", it) }
        }
    }

    /**
     * The status name is lowercased before capitalizeFirst is applied, and the result is sent as
     * acd_banner_type.
     */
    fun trackAfterRideComplianceMapViewShown(advancedComplianceState: ComplianceStatus, rideId: String) {
        track("After Ride Compliance Map View Shown") {
            putExtra("acd_banner_type", advancedComplianceState.name.lowercase().capitalizeFirst())
            putExtra("rental_id", rideId)
        }
    }

    /**
     * Uses toTrackingValue, so this source value matches the one sent by the group ride terms
     * events.
     */
    override fun onDalriTecEntryPointTapped(source: DalriTecEntryPoint) {
        track("Group Ride Clicked") { putExtra("source", source.toTrackingValue()) }
    }

    override fun onDalriTecStarted() {
        track("Vehicle Banner Viewed") { putExtra("type", "bonus_pickup") }
    }

    override fun onVehicleSelectedForRide(vehicle: Vehicle) {
        track("Group Ride Started Failed") { setVehicle(vehicle) }
    }

    /**
     * dalriTecNumber is sent as group_ride_number, the same key that trackDalriTecAddClicked uses.
     */
    override fun onVehicleRideStarted(vehicle: Vehicle, dalriTecNumber: Int) {
        track("Group Ride Vehicle Added") {
            setVehicle(vehicle)
            putExtra("group_ride_number", dalriTecNumber)
        }
    }

    fun trackDalriTecTermsViewed(source: DalriTecEntryPoint) {
        track("Group Ride Terms Screen Viewed") { putExtra("source", source.toTrackingValue()) }
    }

    fun trackDalriTecTermsAccepted(source: DalriTecEntryPoint) {
        track("Group Ride Terms Accepted") { putExtra("source", source.toTrackingValue()) }
    }

    /**
     * This source comes from a different entry point type than DalriTecEntryPoint and uses its
     * own getEntryPoint value.
     */
    fun trackDalriTecAddClicked(dalriTecNumber: Int, dalriTecId: String?, source: app.mivotro.EntryPoint) {
        // group_ride_id is included only when dalriTecId is non-null, while group_ride_number and
        // source are always sent.
        track("Group Ride Add Clicked") {
            putExtra("group_ride_number", dalriTecNumber)
            if (dalriTecId != null) {
                putExtra("group_ride_id", dalriTecId)
            }
            putExtra("source", source.entryPoint)
        }
    }

    /**
     * This is exhaustive with no else branch, so a new DalriTecEntryPoint must get a value here.
     * Several events share these strings as "source", so changing one changes all of them.
     */
    private fun DalriTecEntryPoint.toTrackingValue(): String = when (this) {
        // QR is reported as "map_view" in the group ride click, terms viewed and terms accepted
        // events.
        DalriTecEntryPoint.QR -> "map_view"
        DalriTecEntryPoint.FeatureDrawer -> "feature_drawer"
        DalriTecEntryPoint.GallaRo -> "in_ride"
    }
}
