/*
 * Backs one row for a scanned device. Selecting it rebuilds a ScannedVehicle from the stored name
 * and MAC and sends VehicleState.VehicleScanned to the supplied consumer.
 */
package vehicle.pairing

import app.launch.Launchable
import app.ui.BaseViewModel
import app.vehicle.state.VehicleState
import com.aldenor.mytier.model.ScannedVehicle
import io.reactivex.functions.Consumer

class VehicleSelectionItem(
    val deviceName: String,
    val macAddress: String,
    private val pairingNavigator: Consumer<Launchable>
) : BaseViewModel() {

    fun selectVehicle() {
        pairingNavigator.accept(VehicleState.VehicleScanned(ScannedVehicle(deviceName, macAddress)))
    }
}
