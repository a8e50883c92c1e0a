/*
 * Callback for reporting a failed ride completion, with optional tracking data holding a number
 * and nullable id.
 */
package app.rental

import com.aldenor.shell.model.Vehicle

interface RideDoneCallback {
    fun rideDoneUnsuccessful(vehicle: Vehicle?, error: Throwable, showErrorToUser: Boolean, dalriTecTrackingData: DalriTecTrackingData? = null)

    data class DalriTecTrackingData(val dalriTecNumber: Int, val dalriTecId: String?)
}
