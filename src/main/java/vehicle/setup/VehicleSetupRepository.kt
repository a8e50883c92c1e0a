package vehicle.setup

import com.aldenor.mytier.model.ScannedVehicle
import com.aldenor.mytier.model.Vehicle
import com.aldenor.mytier.model.VehicleStatus
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import com.polidea.rxandroidble2.RxBleConnection
import java.util.concurrent.TimeUnit
import scooter.ble.Command
import scooter.ble.ScooterBleManager
import scooter.ble.StateSnapshot
import storage2.DashboardPrefs
import storage2.VehiclePrefs

/**
 * The paired scooter: the vehicle stored in [prefs] and the commands sent to it over [ble], each
 * with the stored password.
 */
class VehicleSetupRepository(
    private val ble: ScooterBleManager,
    private val prefs: VehiclePrefs,
    private val dash: DashboardPrefs
) {

    /** The paired vehicle; fails with NoSuchElementException when none is stored. */
    fun observeVehicles(): Single<Vehicle> = prefs.getVehicle().toSingle()

    /** Connects to the paired vehicle and follows the client and link states. */
    fun observeDeviceInfo(): Flowable<StateSnapshot> =
        observeVehicles().flatMapPublisher { ble.connect(it.macAddress) }

    /** The vehicles the scan finds in range. */
    fun observeScannedVehicles(): Observable<ScannedVehicle> =
        ble.scan().map { ScannedVehicle(it.name, it.macAddress) }

    /**
     * Pairs the vehicle at [macAddress]: links to it and asks for its status with [password], which
     * it answers only when the password is its own; then stores it as the paired vehicle. No answer
     * in time fails with a TimeoutException.
     */
    fun connectVehicle(macAddress: String, password: String): Completable =
        ble.connect(macAddress)
            .filter { it.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED }
            .firstOrError()
            .flatMapCompletable {
                ble.responses().filter(VehicleStatus::isValid).firstOrError().ignoreElement()
                    .mergeWith(ble.write(Command.ScooterInfoCommand(password)))
            }
            .timeout(PASSWORD_ANSWER_SECONDS, TimeUnit.SECONDS)
            .andThen(prefs.saveVehicle(macAddress, password))

    /** Drops the link, so the next connect starts fresh. */
    fun disconnectVehicle(): Completable = Completable.fromAction { ble.disconnect() }

    fun disconnectBluetooth() = ble.disconnect()

    /** Asks the vehicle for its status; the answer comes on [observeStatusStream]. */
    fun lockVehicle(): Completable = send { Command.ScooterInfoCommand(it) }

    fun shutdownVehicle(): Completable = send { Command.LockOffCommand(it) }

    fun unlockVehicle(): Completable = send { Command.LockOnCommand(it) }

    fun resetVehicle(): Completable = send { Command.LedOnCommand(it) }

    fun turnHeadLampOff(): Completable = send { Command.LedOffCommand(it) }

    fun observeStatusStream(): Observable<VehicleStatus> =
        ble.responses().filter(VehicleStatus::isValid).map(VehicleStatus::toVehicleStatus)

    /** Asks for the status and gives the answer. */
    fun observeVehicleStatus(): Observable<VehicleStatus> =
        observeStatusStream().take(1).mergeWith(lockVehicle())

    /** The vehicle's first answer to a lock command. */
    fun getBluetoothStateOnce(): Maybe<String> =
        ble.responses().filter { Command.StatusType.fromResponse(it) == Command.StatusType.LockStatus }.firstElement()

    /** Whether each answer is the head lamp's. */
    fun observeBluetoothState(): Observable<Boolean> =
        ble.responses().map { Command.StatusType.fromResponse(it) == Command.StatusType.LedStatus }

    /** Unpairs: forgets the stored vehicle and that its dashboard was seen. */
    fun releaseAll(): Completable = prefs.removeVehicle().andThen(dash.clearDashboardSeen())

    /** The password sent with [changePassword], stored once the vehicle answers it. */
    private var newPassword: String? = null

    /** Sends the vehicle its new password (the command carries the stored one). */
    fun changePassword(password: String): Completable =
        send { Command.PasswordChange(it, password) }.doOnComplete { newPassword = password }

    /** Whether the vehicle answered the password change in time; its answer stores the new password. */
    fun verifyPasswordChange(): Single<Boolean> =
        ble.responses().filter { Command.StatusType.fromResponse(it) == Command.StatusType.PasswordStatus }
            .firstElement()
            .timeout(PASSWORD_ANSWER_SECONDS, TimeUnit.SECONDS)
            .flatMapSingle { observeVehicles() }
            .flatMap { prefs.saveVehicle(it.macAddress, newPassword!!).toSingleDefault(true) }
            .onErrorReturnItem(false)

    private fun send(command: (String) -> Command): Completable =
        observeVehicles().flatMapCompletable { ble.write(command(it.password)) }

    private companion object {
        const val PASSWORD_ANSWER_SECONDS = 10L
    }
}
