// Stand-in for the paired scooter's Bluetooth client (scooter.ble.ScooterBleManager), a device the build can't reach: the phone's client is ready; no scooter answers, so the link stays disconnected and no frame comes back, unless a test places one in range (scooterInRange): the scan finds that one, which links, answers a status request (its battery) and takes a password change, each made with its password, answering later on the main thread as a device does; a wrong password gets no answer.
package scooter.ble

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

class ScooterBleManager(context: Context) {

    /** A scooter in range: its address, its password, the name it advertises and its battery level. */
    class Scooter(val macAddress: String, var password: String, val name: String = "", val battery: Int = 100)

    companion object {
        /** Set by a test's own call; none by default. */
        @JvmStatic
        var scooterInRange: Scooter? = null
    }

    private val answers = PublishRelay.create<String>()

    /** The scooters the scan finds; it goes on until disposed. */
    fun scan(): Observable<Scooter> = Observable.fromIterable(listOfNotNull(scooterInRange)).concatWith(Observable.never())

    /** The client state and the link to the scooter at [macAddress]. */
    fun connect(macAddress: String): Flowable<StateSnapshot> {
        val link = if (scooterInRange?.macAddress == macAddress) RxBleConnection.RxBleConnectionState.CONNECTED
        else RxBleConnection.RxBleConnectionState.DISCONNECTED
        return Flowable.just(StateSnapshot(RxBleClient.State.READY, link)).concatWith(Flowable.never())
    }

    /** Writes one command frame to the scooter. */
    fun write(command: Command): Completable = Completable.fromAction {
        val scooter = scooterInRange ?: return@fromAction
        val frame = command.command
        if (frame.startsWith("AT+BKINF=") && frame.removePrefix("AT+BKINF=").substringBefore(',') == scooter.password) {
            // Locked, the battery level in the sixth field, head lamp off.
            Handler(Looper.getMainLooper()).post { answers.accept("+ACK:BKINF,1,0,0,0,0,${scooter.battery},0$") }
        }
        if (frame.startsWith("AT+BKPWD=")) {
            val (old, new) = frame.removePrefix("AT+BKPWD=").substringBefore('$').split(',')
            if (old == scooter.password) {
                scooter.password = new
                Handler(Looper.getMainLooper()).post { answers.accept("+ACK:BKPWD,0$") }
            }
        }
    }

    /** The frames the scooter sends back. */
    fun responses(): Observable<String> = answers

    fun disconnect() = Unit
}
