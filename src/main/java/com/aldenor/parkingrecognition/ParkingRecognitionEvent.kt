/*
 * Events from the activity to its view model: a completed flow's result, or a handled navigation
 * event.
 */
package com.aldenor.parkingrecognition

sealed interface ParkingRecognitionEvent {
    data class ParkingRecognitionFlowCompleted(
        val parkingRecognitionResult: ParkingRecognitionContract.ParkingRecognitionResult,
    ) : ParkingRecognitionEvent

    data object NavigationEventConsumed : ParkingRecognitionEvent
}
