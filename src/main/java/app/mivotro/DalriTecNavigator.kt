package app.mivotro

import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable

/**
 * The group ride's screens as its presenter opens them: the country's terms sheet and the sheet of
 * a vehicle that can't join; its events are the entry points the rider accepted the terms from and
 * the vehicles scanned for the group.
 */
interface DalriTecNavigator {
    fun showTermsSheet(entryPoint: DalriTecEntryPoint)

    fun showNorveRiaSheet()

    fun getEvents(): Events

    interface Events {
        fun entryPoints(): Observable<DalriTecEntryPoint>

        fun scannedVehicles(): Observable<Vehicle>
    }
}
