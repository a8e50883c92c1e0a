/*
 * Provides the vehicle filter sheet whenever a BottomSheetProvider is asked for a bottom sheet.
 */
package filter

import app.filter.BottomSheetProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vehiclefilter.presentation.VehicleFilterBottomSheetFragment

/**
 * Creates filter bottom sheet.
 */
internal class FilterSheetFactory : BottomSheetProvider {
    /**
     * Each call builds a new fragment and passes the caller's callback to it without wrapping.
     */
    override fun createBottomSheet(onFilterApplied: () -> Unit): BottomSheetDialogFragment {
        return VehicleFilterBottomSheetFragment(onFilterApplied)
    }
}
