/*
 * Loads the filter items on start and maps each to a sheet row; the sheet is usable only when
 * there is at least one row. Tapping a row toggles that row's selection in state. Applying reads
 * the rows carried by the event, not the rows in state. With no row selected it sets a clear
 * action and saves nothing; otherwise it tracks the choice, saves the selected types on the io
 * scheduler and then sets a dismiss event. filterAction and sheetEvent are one-shot values: the
 * screen sends a handled event once it has acted on one, and that event resets it to null.
 */
package vehiclefilter.presentation

import androidx.compose.ui.graphics.Color
import app.filter.VehicleTypeFilterRepository
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.VehicleFilterItem
import vehicle.filter.VehicleFilterTracking

/**
 * Lists the vehicle types of the zone with the saved selection; applying saves the picked types
 * and closes the sheet, and applying with none picked asks the rider to pick one.
 */
class VehicleFilterViewModel(
    private val vehicleTypeFilterRepository: VehicleTypeFilterRepository,
    private val vehicleFilterTracking: VehicleFilterTracking,
    private val schedulerProvider: SchedulerProvider
) : BaseUdfViewModel<VehicleFilterEvent, VehicleFilterState>(VehicleFilterState()) {

    override val screenName: String = "VehicleFilter"

    fun onEvent(event: VehicleFilterEvent) = sendEvent(event)

    override fun start() {
        super.start()
        // On success the loading flag drops, and an empty item list leaves the sheet disabled.
        vehicleTypeFilterRepository.observeFilterItems()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(taskTag = "filter_items", onSuccess = { filterItems ->
                val items = filterItems.map { it.toItem() }
                updateState { it.copy(isLoading = false, uiState = HowToStep(items, items.isNotEmpty())) }
            })
    }

    override fun handleViewEvent(event: VehicleFilterEvent) {
        when (event) {
            is VehicleFilterEvent.VehicleItemClicked -> updateState { state ->
                val items = state.uiState.items.mapIndexed { index, item ->
                    if (index == event.index) item.copy(isSelected = !item.isSelected) else item
                }
                // Only the state copy changes; an index outside the list matches no row and
                // toggles nothing.
                state.copy(uiState = state.uiState.copy(items = items))
            }
            is VehicleFilterEvent.ApplyFilter -> applyFilter(event.filters)
            VehicleFilterEvent.FilterActionHandled -> updateState { it.copy(filterAction = null) }
            VehicleFilterEvent.SheetEventHandled -> updateState { it.copy(sheetEvent = null) }
        }
    }

    private fun applyFilter(filters: List<HowToStep.Item>) {
        val selected = filters.filter { it.isSelected }.map { it.vehicleType }
        if (selected.isEmpty()) {
            // Nothing is tracked or saved on this path, and no dismiss event is set, so the sheet
            // is not asked to close.
            updateState { it.copy(filterAction = FilterAction.ClearAction) }
            return
        }
        // Tracking gets every row, selected or not, while saving gets only the selected types.
        vehicleFilterTracking.applyFilters(filters)
        vehicleTypeFilterRepository.saveSelectedVehicleTypes(selected)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeCompletable(taskTag = "apply_filter", onSuccess = {
                updateState { it.copy(sheetEvent = SheetEvent.DismissAction) }
            })
    }

    /**
     * Every type other than EBIKE gets the scooter colour, not just scooters.
     */
    private fun VehicleFilterItem.toItem() = HowToStep.Item(
        vehicleType = vehicleType,
        title = titleIdForVehicleType(),
        isSelected = isChecked,
        selectedColor = if (vehicleType == Vehicle.Type.EBIKE) EBIKE_COLOR else SCOOTER_COLOR,
        unselectedColor = UNSELECTED_COLOR
    )

    private companion object {
        val SCOOTER_COLOR = Color(0xFF1B5E20)
        val EBIKE_COLOR = Color(0xFF0D47A1)
        val UNSELECTED_COLOR = Color(0xFF9E9E9E)
    }
}

