/*
 * Handles the parking photo step after a ride. It reads the rental and vehicle from navigation
 * args, sets the camera screen's title and description, and implements PhotoFragment's hooks. Both
 * a capture and sendParkingEvent push a RentalVehicleEvent into the view model's navigator. The
 * onResume subscription turns that event into navigation to the next destination. A saved photo's
 * path is reported, together with the rental id, to MapActivity's view model. Every hook does
 * nothing while rental is null.
 */
package com.aldenor.app.ui.map.parking

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.model.Rental
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.base.PhotoFragment
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapEvent
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.util.NavigationUtils

class ParkingCameraFragment: PhotoFragment() {

    /**
     * Both stay null until onViewCreated copies them from args.
     */
    private var vehicle: Vehicle? = null
    private var rental: Rental? = null
    private val args: ParkingCameraFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rental = args.rental
        vehicle = args.vehicle
        viewModel.setTitle(getString(R.string.after_ride_parking_photo_title))
        viewModel.setDescription(getString(R.string.after_ride_parking_photo_description))
    }

    override fun getPhotoFileName(): String {
        // While a rental is set, the file is named after the rental's id
        return rental?.let {
            "${it.id}.jpg"
        } ?: "rental.jpg"
    }

    override fun sendParkingEvent() {
        rental?.let {
            viewModel.navigator.onNext(AppNavigationEvent.RentalVehicleEvent(it, vehicle))
        }
    }

    override fun onImageCaptured(rotationDegrees: Int, bitmap: Bitmap) {
        rental?.let {
            // isAdded is checked first because findNavController needs an attached fragment.
            if (isAdded) {
                val currentDestination = findNavController().currentDestination
                // Emits only while the controller is still on the camera destination, so a late
                // capture callback after navigating away sends no second event.
                if (currentDestination != null && currentDestination.id == R.id.parkingCameraFragment) {
                    viewModel.navigator.onNext(AppNavigationEvent.RentalVehicleEvent(it, vehicle))
                }
            }
        }
    }

    override fun onImageSaved(filePath: String) {
        // The cast requires the host to be MapActivity; any other host throws ClassCastException.
        rental?.let {
            (activity as MapActivity).lazyViewModel.input.photoSaved.accept(MapEvent.PhotoSaved(it.id, filePath))
        }
    }

    override fun onResume() {
        super.onResume()
        addDisposable(viewModel.navigator.subscribe {
            if (it is AppNavigationEvent.RentalVehicleEvent) {
                // The rental comes from the event, while the vehicle is this fragment's own field.
                val direction = ParkingCameraFragmentDirections.actionParkingCameraToNext(it.rental, vehicle)
                NavigationUtils.navigate(this, direction)
            }
        })
    }
}
