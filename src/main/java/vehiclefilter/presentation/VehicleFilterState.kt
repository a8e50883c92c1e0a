/*
 * Immutable screen state, defaulting to loading with an empty HowToStep and no events.
 */
package vehiclefilter.presentation

data class VehicleFilterState(
    val isLoading: Boolean = true,
    val uiState: HowToStep = HowToStep(emptyList(), false),
    val sheetEvent: SheetEvent? = null,
    val filterAction: FilterAction? = null
)
