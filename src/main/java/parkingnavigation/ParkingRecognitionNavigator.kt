package parkingnavigation

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Carries the parking recognition screens' navigation to their host; the last event is kept for
 * the host that starts observing after it was sent.
 */
class ParkingRecognitionNavigator {
    private val events = BehaviorRelay.create<ParkingRecognitionNavigationEvent>()

    fun observeNavigationEvents(): Observable<ParkingRecognitionNavigationEvent> = events.hide()

    fun navigateToCamera() = events.accept(ParkingRecognitionNavigationEvent.ShowCamera)

    fun navigateToPermission() = events.accept(ParkingRecognitionNavigationEvent.ShowPermission)

    fun showBottomSheet(config: OctopusBottomSheetConfig) = events.accept(ParkingRecognitionNavigationEvent.ShowBottomSheet(config))

    fun publishResult(result: ParkingRecognitionResult) = events.accept(ParkingRecognitionNavigationEvent.ShowResult(result))

    fun close() = events.accept(ParkingRecognitionNavigationEvent.CloseFlow)
}
