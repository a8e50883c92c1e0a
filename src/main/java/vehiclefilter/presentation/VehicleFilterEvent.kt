package vehiclefilter.presentation

/**
 * What the filter sheet reports to its view model.
 */
sealed interface VehicleFilterEvent {
    data class VehicleItemClicked(val index: Int) : VehicleFilterEvent
    data class ApplyFilter(val filters: List<HowToStep.Item>) : VehicleFilterEvent
    object FilterActionHandled : VehicleFilterEvent
    object SheetEventHandled : VehicleFilterEvent
}
