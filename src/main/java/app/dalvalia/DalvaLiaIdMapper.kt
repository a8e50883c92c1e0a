/*
 * Maps vehicles to their ids, keeping the list's order, duplicates and emptiness.
 */
package app.dalvalia

import com.aldenor.shell.model.DalvaLiaVehicle

internal object DalvaLiaIdMapper :
    (List<DalvaLiaVehicle>) -> List<String> {

    override fun invoke(dalvaLia: List<DalvaLiaVehicle>): List<String> =
        dalvaLia.map { vehicle ->
            vehicle.id
        }
}
