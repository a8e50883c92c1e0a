package analytics4

import com.aldenor.shell.model.Vehicle

/**
 * Tracker interface for vehicle-related interactions
 */
interface VehicleActionListener {
    /**
     * Tracks when a vehicle is selected
     *
     * @param vehicle The vehicle that was selected
     */
    fun onVehicleSelected(vehicle: Vehicle)

    /**
     * Tracks when a vehicle's details are opened
     *
     * @param vehicle The vehicle whose details was opened
     */
    fun onVehicleDetailsOpened(vehicle: Vehicle)

    /**
     * Tracks when a vehicle changes state
     *
     * @param vehicle The vehicle whose state changed
     * @param tappedBookNowButton True when user taps on "Book now" button
     * @param tappedPreviewEta True when user taps on "Preview ETA" button
     * @param isMapClick True when user taps on a vehicle on map
     * @param initiateCreditCardScreen True when the credit card screen is to be opened
     */
    fun onVehicleStateChanged(
        vehicle: Vehicle,
        tappedBookNowButton: Boolean,
        tappedPreviewEta: Boolean,
        isMapClick: Boolean,
        initiateCreditCardScreen: Boolean
    )
}
