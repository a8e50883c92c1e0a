/*
 * Describes a vehicle connection with state flags, a held vehicle list, and connect and disconnect
 * calls.
 */
package app.vehiclemap

import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

interface VehicleSession {
    val isConnected: Boolean
    val isConnecting: Boolean
    /**
     * Nullable, so callers must allow for no connection subscription being held.
     */
    fun getConnectionDisposable(): Disposable?
    fun getVehicles(): List<Vehicle>

    fun connect(): Completable

    fun disconnect()
}
