/*
 * Reports the applied vehicle filters as an analytics event under the Usage screen, mapping each
 * type's raw value to whether it was selected.
 */
package vehicle.filter

import com.aldenor.shell.model.Vehicle
import app.camera4.AnalyticsScreen
import vehiclefilter.presentation.HowToStep

class VehicleFilterTracking : AnalyticsScreen() {

    override val screenName: String = "Usage"

    fun applyFilters(filters: List<HowToStep.Item>) {
        // UNKNOWN items are skipped; if two items share a type, associate keeps the later one.
        val vehicleFilters = filters
            .filter { it.vehicleType != Vehicle.Type.UNKNOWN }
            .associate { it.vehicleType.toRawValue() to it.isSelected }
        trackEvent("Apply Filter - Filter") {
            putExtra("vehicle_type_selected", vehicleFilters)
        }
    }
}
