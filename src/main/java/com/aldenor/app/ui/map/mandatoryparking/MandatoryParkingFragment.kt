/*
 * A bottom sheet with three buttons that report through callbacks passed in at construction.
 * Confirm and skip each call their callback and then dismiss the sheet. Navigate looks the zone up
 * among the repository's nearby parkings and hands its position to onNavigate, without dismissing.
 * That lookup is an Rx subscription held in disposables, which is cleared when the view is
 * destroyed.
 */
package com.aldenor.app.ui.map.mandatoryparking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.parking.ParkingRepository
import com.aldenor.ui.base.BaseBottomSheetFragment
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/**
 * The mandatory parking zone the rider tapped during a ride (argument "zone_id"): confirm parking
 * there, skip it, or navigate to it (the zone's position among the nearby parkings).
 */
class MandatoryParkingFragment(
    private val onConfirmed: () -> Unit = {},
    private val onSkipped: () -> Unit = {},
    private val onNavigate: (LatLng) -> Unit = {}
) : BaseBottomSheetFragment() {

    private val parkingRepository: ParkingRepository by inject()
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mandatory_parking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.mandatoryParkingConfirmButton).setOnClickListener {
            onConfirmed()
            dismiss()
        }
        view.findViewById<Button>(R.id.mandatoryParkingSkipButton).setOnClickListener {
            onSkipped()
            dismiss()
        }
        view.findViewById<Button>(R.id.mandatoryParkingNavigateButton).setOnClickListener { navigateToZone() }
    }

    private fun navigateToZone() {
        val zoneId = requireArguments().getString("zone_id")
        // The empty error handler consumes repository errors, so a failed lookup does nothing.
        disposables.add(
            parkingRepository.getNearbyParkings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ parkings ->
                    parkings.firstOrNull { it.id == zoneId }?.location?.let {
                        // If no parking matches, or the match has no location, onNavigate is not
                        // called.
                        onNavigate(LatLng(it.latitude, it.longitude))
                    }
                }, {})
        )
    }

    override fun onDestroyView() {
        // Clearing drops a lookup still in flight, so onNavigate is not called after the view is
        // gone.
        disposables.clear()
        super.onDestroyView()
    }
}
