/*
 * Turns each named user action in the Ownride flow into a TrackingEvent and pushes it into the
 * shared EventSubjectHolder.events relay, where subscribers receive it. Every method builds a new
 * event with a fixed display name and a two-entry properties map: an event_id and usage_mode set
 * to "Ownride". The methods take no arguments and keep no state, so they can be called in any
 * order and any number of times, and each call emits exactly one event.
 */
package app.tracking

/**
 * Declared as an object, so callers use OwnrideTracker.trackX() directly and nothing needs setting
 * up before the first call.
 */
object OwnrideTracker {

    // Launch and upselling
    fun trackLaunchProceed() {
        // accept hands the event synchronously to whoever is subscribed to the PublishRelay at
        // that moment; an event sent while nobody is subscribed is lost, and because a relay never
        // terminates, later calls keep working.
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Launch - Proceed",
                    mapOf(
                        "event_id" to "launch_004",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackLaunchNoOwnride() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Launch - No Ownride",
                    mapOf(
                        "event_id" to "launch_005",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    /**
     * Ids take the form prefix_number, here upselling_001 and upselling_002 in the next method, so
     * a consumer can group events by the part before the underscore.
     */
    fun trackUpsellingLinkProceeded() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Upselling - Link to Shop Proceeded",
                    mapOf(
                        "event_id" to "upselling_001",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackUpsellingNoScooterYet() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Upselling - No Voltix Scooter Yet",
                    mapOf(
                        "event_id" to "upselling_002",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    // Pairing flow
    fun trackPairingVehicleFoundConfirmed() {
        // Pairing ids do not follow declaration order: this one is pairing_004, and the next three
        // are 005, 003 and 006. Each number is fixed per method, so reordering the methods changes
        // nothing that is emitted.
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - Vehicle Found Confirmed",
                    mapOf(
                        "event_id" to "pairing_004",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackPairingVehicleFoundRejected() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - Vehicle Found Rejected",
                    mapOf(
                        "event_id" to "pairing_005",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackPairingMultipleVehiclesFound() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - Multiple Vehicle Found",
                    mapOf(
                        "event_id" to "pairing_003",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackPairingPasscodeSucceeded() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - Passcode Entered Succeeded",
                    mapOf(
                        "event_id" to "pairing_006",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackPairingPasscodeFailed() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - Passcode Entered Failed",
                    mapOf(
                        "event_id" to "pairing_007",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackPairingSingleVehicleFound() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - Single Vehicle Found",
                    mapOf(
                        "event_id" to "pairing_002",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    /**
     * The three scan outcomes take the lowest pairing numbers: no vehicle is pairing_001, a single
     * vehicle is 002 and multiple vehicles is 003.
     */
    fun trackPairingNoVehicleFound() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - No Vehicle Found",
                    mapOf(
                        "event_id" to "pairing_001",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    /**
     * pairing_008 is the highest pairing id and is sent for the final successful pairing.
     */
    fun trackPairingSucceeded() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Bluetooth Pairing - Succeeded",
                    mapOf(
                        "event_id" to "pairing_008",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    // Ride flow
    fun trackRideEnded() {
        // Ride end is ride_002, while ride start in the next method is ride_001, so the numbers
        // follow the ride order, not the method order.
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Ownride - Ride Ended",
                    mapOf(
                        "event_id" to "ride_002",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    fun trackRideStarted() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Ownride - Ride Started",
                    mapOf(
                        "event_id" to "ride_001",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }

    /**
     * The display name starts with "Menu -", but the id is launch_003, so filtering by id prefix
     * counts this event with the launch group.
     */
    fun trackSetupOwnride() {
        EventSubjectHolder.events
            .accept(
                TrackingEvent(
                    "Menu - Setup Ownride",
                    mapOf(
                        "event_id" to "launch_003",
                        "usage_mode" to "Ownride"
                    )
                )
            )
    }
}
