/*
 * These are the values ParkingRecognitionNavigator pushes to its host. The objects carry no data,
 * while the two data classes carry the result or the sheet configuration.
 */
package parkingnavigation

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.parkingrecognition.ParkingRecognitionContract

/** What the parking recognition screen shows next. */
sealed interface ParkingRecognitionNavigationEvent {
    data object ShowCamera : ParkingRecognitionNavigationEvent
    data object ShowPermission : ParkingRecognitionNavigationEvent
    /**
     * The host receives the recognition outcome itself and decides what to show.
     */
    data class ShowResult(val result: ParkingRecognitionContract.ParkingRecognitionResult) : ParkingRecognitionNavigationEvent
    data class ShowBottomSheet(val config: OctopusBottomSheetConfig) : ParkingRecognitionNavigationEvent
    data object CloseFlow : ParkingRecognitionNavigationEvent
}
