package staticdata

import android.content.Context
import com.aldenor.shell.model.VehicleStaticData
import com.aldenor.shell.model.VehicleStaticDataJsonAdapter
import com.squareup.moshi.Moshi

/**
 * Keeps the static data of the vehicles the rider has seen (VehicleMapInteractor's
 * vehicleStaticDataPersistentDataSource) on the device, by vehicle id.
 */
class FunctionalColors(context: Context, moshi: Moshi) {
    private val preferences = context.getSharedPreferences("vehicle_static_data", Context.MODE_PRIVATE)
    private val adapter = VehicleStaticDataJsonAdapter(moshi)

    fun save(staticData: VehicleStaticData) {
        preferences.edit().putString(staticData.id, adapter.toJson(staticData)).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }
}
