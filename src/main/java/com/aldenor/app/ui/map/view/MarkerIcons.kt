package com.aldenor.app.ui.map.view

import com.aldenor.app.R
import com.aldenor.app.model.Vehicle
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * The map's marker images: a vehicle by its type (an e-bike its own, the other types the scooter's), the parking
 * spots plain, bonus and selected, and the swap spots.
 */
class MarkerIcons {
    fun vehicleIcon(type: Vehicle.Type, isSwappable: Boolean): BitmapDescriptor = BitmapDescriptorFactory.fromResource(
        when {
            type == Vehicle.Type.EBIKE -> if (isSwappable) R.drawable.ebike_checked else R.drawable.ebike_unchecked
            isSwappable -> R.drawable.scooter_checked
            else -> R.drawable.scooter_unchecked
        }
    )

    fun parkingIcon(): BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.parking_spot_regular)

    fun selectedParkingIcon(): BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_parking_spot_taken)

    fun incentivisedIcon(): BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.parking_spot_bonus)

    fun selectedIncentivisedIcon(): BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.parking_spot_full)

    fun swapStopIcon(): BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.pin)
}
