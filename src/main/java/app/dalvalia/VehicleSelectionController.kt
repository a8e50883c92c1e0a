/*
 * Keeps the current vehicle selection in a SelectedVehicleHolder, set either from a given
 * SelectedVehicle or by looking up a vehicle code in the session's vehicle list, and exposes the
 * holder's selection stream.
 */
package app.dalvalia

import app.logging.Logger
import app.option.Option
import app.vehicle.SelectedVehicleHolder
import app.vehiclemap.SelectionController
import app.vehiclemap.VehicleSession
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.VehicleSelectionType
import io.reactivex.Observable

class VehicleSelectionController(
    private val selectionRepository: SelectedVehicleHolder,
    private val vehicleBffContract: VehicleSession,
) : SelectionController {
    override fun selectVehicle(vehicle: SelectedVehicle) {
        selectionRepository.selectVehicle(vehicle)
    }

    override fun updateSelection(
        code: Int,
        selectionType: VehicleSelectionType,
        isBatchMove: Boolean,
    ) {
        try {
            // The first vehicle with a matching code wins. When none matches, first throws, and
            // the selection is cleared so the holder no longer keeps the previous vehicle.
            val vehicle = vehicleBffContract.getVehicles().first { it.code == code }
            selectionRepository.selectVehicle(
                SelectedVehicle(vehicle.id, vehicle.code, selectionType, isBatchMove, vehicle),
            )
        } catch (e: NoSuchElementException) {
            Logger.logMessage("Can't find vehicle with code: $code.")
            selectionRepository.clearSelection()
        }
    }

    override fun observeSelection(): Observable<Option<SelectedVehicle>> = selectionRepository.observeSelection()
}
