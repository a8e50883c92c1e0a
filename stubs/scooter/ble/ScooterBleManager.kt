// Stand-in for the paired scooter's Bluetooth client (scooter.ble.ScooterBleManager), a device the build can't reach: the phone's client is ready, no scooter answers, so the link stays disconnected and no frame comes back.
package scooter.ble

import android.content.Context
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

class ScooterBleManager(context: Context) {

    /** The client state and the link to the scooter at [macAddress]. */
    fun connect(macAddress: String): Flowable<StateSnapshot> =
        Flowable.just(StateSnapshot(RxBleClient.State.READY, RxBleConnection.RxBleConnectionState.DISCONNECTED))
            .concatWith(Flowable.never())

    /** Writes one command frame to the scooter. */
    fun write(command: Command2): Completable = Completable.complete()

    /** The frames the scooter sends back. */
    fun responses(): Observable<String> = Observable.never()

    fun disconnect() = Unit
}
