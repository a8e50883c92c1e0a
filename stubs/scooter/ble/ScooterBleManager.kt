// Stand-in for the paired scooter's Bluetooth client (scooter.ble.ScooterBleManager), a device the build can't reach: the phone's client is ready; no scooter answers, so the link stays disconnected and no frame comes back, unless a test places one in range (scooterInRange): that one links and takes a password change made with its password, answering it later on the main thread as a device does.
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

    /** A scooter in range: its address and its password. */
    class Scooter(val macAddress: String, var password: String)

    companion object {
        /** Set by a test's own call; none by default. */
        @JvmStatic
        var scooterInRange: Scooter? = null
    }

    private val answers = PublishRelay.create<String>()

    /** The client state and the link to the scooter at [macAddress]. */
    fun connect(macAddress: String): Flowable<StateSnapshot> {
        val link = if (scooterInRange?.macAddress == macAddress) RxBleConnection.RxBleConnectionState.CONNECTED
        else RxBleConnection.RxBleConnectionState.DISCONNECTED
        return Flowable.just(StateSnapshot(RxBleClient.State.READY, link)).concatWith(Flowable.never())
    }

    /** Writes one command frame to the scooter. */
    fun write(command: Command2): Completable = Completable.fromAction {
        val scooter = scooterInRange ?: return@fromAction
        val frame = command.command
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
