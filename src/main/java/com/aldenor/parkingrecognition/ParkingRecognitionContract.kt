package com.aldenor.parkingrecognition

/**
 * This interface is used to forward the result of the ParkingRecognition to the hosting flow.
 */
interface ParkingRecognitionContract {
    /**
     * Sealed so the hosting flow can handle every outcome exhaustively in a when.
     */
    sealed interface ParkingRecognitionResult {
        data object NoAction : ParkingRecognitionResult
        data object ShowRefundedDialog : ParkingRecognitionResult
        data object EndRideIgnoringParkingRecognition : ParkingRecognitionResult
    }

    /**
     * Called once per completed flow, just before the recognition screen navigates up.
     */
    fun publishResult(result: ParkingRecognitionResult)
}
