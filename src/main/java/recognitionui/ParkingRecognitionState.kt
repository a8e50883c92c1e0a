package recognitionui

import parkingnavigation.ParkingRecognitionNavigationEvent

/** The parking recognition screen's state: the navigation it has still to carry out. */
data class ParkingRecognitionState(val navigationEvent: ParkingRecognitionNavigationEvent? = null)
