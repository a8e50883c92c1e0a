/*
 * Maps an optional vehicle config to trait value 2 when a config is present, and to 0 when absent.
 */
package app.dalvalia

import app.option.Option
import app.option.Some
import com.aldenor.shell.model.DalvaLiaVehicleConfig

internal object BonusTraitMapper :
    (Option<DalvaLiaVehicleConfig>) -> Int {

    override fun invoke(vehicleConfig: Option<DalvaLiaVehicleConfig>): Int {
        return if (vehicleConfig is Some) {
            2
        } else {
            0
        }
    }
}
