/*
 * The parking recognition screen's layout resource and its container view id.
 */
package recognitionui

import com.aldenor.app.R

object ParkingRecognitionLayout {
    val LAYOUT = R.layout.activity_parking_recognition
}

object ParkingRecognitionIds {
    val CONTAINER = R.id.parking_recognition_container
}
