package maprelay

import com.aldenor.legacy.ui.map.DocumentVerificationState
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import io.reactivex.Observable

/**
 * What the map reads from its activity scope's relay: the document verification outcomes and the
 * parking recognition results published into it.
 */
interface MapRelayContract {
    fun getStates(): Observable<DocumentVerificationState>

    fun getResults(): Observable<ParkingRecognitionResult>
}
