/*
 * Turns verification callbacks and published recognition results into two independent observable
 * streams. A failure or success callback becomes a DocumentVerificationResult state, and
 * publishResult pushes a result into a second relay. getStates and getResults return those relays
 * as Observables, so a subscriber that arrives after a callback still receives the latest value.
 */
package com.aldenor.legacy.ui.map

import com.aldenor.parkingrecognition.ParkingRecognitionContract
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import documentverification.DocumentVerificationListener
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import maprelay.MapRelayContract

class DocumentVerificationRelay : DocumentVerificationListener, ParkingRecognitionContract, MapRelayContract {

    /**
     * Each relay holds the last value it received and replays it to later subscribers.
     */
    private val documentVerificationStates = BehaviorRelay.create<DocumentVerificationState>()

    private val verificationResults = BehaviorRelay.create<ParkingRecognitionResult>()

    /**
     * Failure and success emit the same state type and differ only in isSuccess, so a later
     * callback replaces the value that is replayed.
     */
    override fun onVerificationFailed() {
        documentVerificationStates.accept(DocumentVerificationState.DocumentVerificationResult(false))
    }

    override fun onVerificationSucceeded() {
        documentVerificationStates.accept(DocumentVerificationState.DocumentVerificationResult(true))
    }

    override fun publishResult(result: ParkingRecognitionResult) {
        verificationResults.accept(result)
    }

    override fun getStates(): Observable<DocumentVerificationState> = documentVerificationStates

    override fun getResults(): Observable<ParkingRecognitionResult> = verificationResults
}
