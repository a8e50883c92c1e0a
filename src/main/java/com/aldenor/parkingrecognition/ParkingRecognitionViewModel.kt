/*
 * Drives the recognition flow's state. On start it picks the camera or permission screen from the
 * current permission, then mirrors navigator events into state for the activity to render. Events
 * the activity has handled are cleared from state, and completed results are forwarded to the
 * contract.
 */
package com.aldenor.parkingrecognition

import app.result.subscribeObservable
import app.ui.snackbar.BaseUdfViewModel
import parkingnavigation.ParkingRecognitionNavigator
import permission.PermissionDataSource
import recognitionui.ParkingRecognitionState

class ParkingRecognitionViewModel(
    private val navigator: ParkingRecognitionNavigator,
    private val permissionDataSource: PermissionDataSource,
    private val parkingRecognitionContract: ParkingRecognitionContract,
) : BaseUdfViewModel<ParkingRecognitionEvent, ParkingRecognitionState>(ParkingRecognitionState()) {

    override val screenName: String = "ParkingRecognitionViewModel"

    override fun start() {
        super.start()
        navigateToNextScreen()
        observeNavigation()
    }

    override fun handleViewEvent(event: ParkingRecognitionEvent) {
        when (event) {
            ParkingRecognitionEvent.NavigationEventConsumed -> consumeNavigationEvent()
            is ParkingRecognitionEvent.ParkingRecognitionFlowCompleted -> handleFlowCompleted(event.parkingRecognitionResult)
        }
    }

    /**
     * Clearing the event keeps a later render from repeating the same navigation.
     */
    private fun consumeNavigationEvent() =
        emit { copy(navigationEvent = null) }

    private fun handleFlowCompleted(parkingRecognitionResult: ParkingRecognitionContract.ParkingRecognitionResult) =
        parkingRecognitionContract.publishResult(parkingRecognitionResult)

    private fun navigateToNextScreen() =
        if (permissionDataSource.hasPermission()) navigator.navigateToCamera() else navigator.navigateToPermission()

    /**
     * Each navigator event overwrites the pending one in state; the activity clears it again after
     * acting on it.
     */
    private fun observeNavigation() {
        navigator.observeNavigationEvents().subscribeObservable({ navigationEvent ->
            emit { copy(navigationEvent = navigationEvent) }
        })
    }
}
