package vehiclefilter.presentation

/**
 * Defaults to loading with no items and the button disabled.
 */
data class VehicleFilterState(
    val isLoading: Boolean = true,
    val uiState: HowToStep = HowToStep(emptyList(), false),
    val navigationEvent: SheetEvent? = null,
    val errorEvent: FilterAction? = null
)
