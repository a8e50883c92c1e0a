package vehiclefilter.presentation

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.aldenor.shell.model.Vehicle

/**
 * What the filter sheet lists: one row a vehicle type, and whether the filter button can be used.
 */
data class HowToStep(
    val items: List<Item>,
    val isEnabled: Boolean
) {
    data class Item(
        val vehicleType: Vehicle.Type,
        @StringRes val title: Int,
        val isSelected: Boolean,
        val selectedColor: Color,
        val unselectedColor: Color
    )
}
