package com.aldenor.app.ui.map

import androidx.databinding.ObservableField
import app.option.Option
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.functions.Consumer

/** The vehicle selected on the map, for the views that show it; null while nothing is selected. */
class VehicleSelectedViewModel : BaseViewModel() {

    /** Bound by the layout. */
    val selectedVehicle = ObservableField<SelectedVehicle>()

    val input = Input()

    inner class Input {
        val vehicleSelected: Consumer<Option<SelectedVehicle>> = Consumer { selectedVehicle.set(it.toNullable()) }
    }
}
