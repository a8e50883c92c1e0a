/*
 * Converts a vehicle list response into Vehicle models, copying each element's id into its
 * attributes first. Entries without attributes, or that convert to null, are dropped; null data
 * gives null.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.VehicleDTO
import com.aldenor.app.model.Vehicle
import com.aldenor.shell.network.api.dto.platform.ResponseList
import io.reactivex.functions.Function

internal object VehicleListMapper : Function<ResponseList<VehicleDTO>, List<Vehicle>?> {
    override fun apply(it: ResponseList<VehicleDTO>) =
        it.data?.let { list ->
            list.mapNotNull {
                it.attributes
                    ?.apply { id = it.id }
                    ?.toVehicle()
            }
        }
}
