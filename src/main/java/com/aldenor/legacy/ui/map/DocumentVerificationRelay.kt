package com.aldenor.legacy.ui.map

import com.aldenor.parkingrecognition.ParkingRecognitionContract
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import documentverification.DocumentVerificationListener
import io.reactivex.Observable
import rx.ValueRelay

/**
 * Bridges document verification and parking recognition callbacks into observable streams.
 */
class DocumentVerificationRelay : DocumentVerificationListener, ParkingRecognitionContract {

    /**
     * Each relay holds the values it receives; later subscribers depend on ValueRelay's replay
     * behaviour.
     */
    private val documentVerificationStates = ValueRelay<DocumentVerificationState>()

    private val verificationResults = ValueRelay<ParkingRecognitionResult>()

    override fun onVerificationFailed() {
        documentVerificationStates.accept(DocumentVerificationState.DocumentVerificationResult(false))
    }

    override fun onVerificationSucceeded() {
        documentVerificationStates.accept(DocumentVerificationState.DocumentVerificationResult(true))
    }

    override fun publishResult(result: ParkingRecognitionResult) {
        verificationResults.accept(result)
    }

    fun getStates(): Observable<DocumentVerificationState> = documentVerificationStates

    fun getResults(): Observable<ParkingRecognitionResult> = verificationResults

    private companion object {
        /**
         * Or-ing a value with itself yields the same value, so this equals DEFAULT_FLAGS.
         */
        private val FLAGS = ValueRelay.DEFAULT_FLAGS or ValueRelay.DEFAULT_FLAGS
    }
}
