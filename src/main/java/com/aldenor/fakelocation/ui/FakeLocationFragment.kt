/*
 * Shows a map and a chip list of cities, moves the map camera each time the view model emits a
 * location, and saves or clears a fake location on button taps. Views are looked up in
 * onViewCreated and released in onDestroyView, so handlers reach them through nullable fields and
 * do nothing once the view is gone. City and location streams are subscribed with resume-scoped
 * subscriptions. Confirm and reset both set RESULT_OK before finishing the activity, while back
 * finishes without a result.
 */
package com.aldenor.fakelocation.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chip.Chip2
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.aldenor.octopus.widget.OctopusChipGroup
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.model.Location
import databinding.FragmentFakeLocationBinding
import app.resources2.finishWithTransition
import app.resources2.setStatusBarColor
import fakelocation.R
import model.City
import app.ui.BaseFragment
import org.koin.android.ext.android.inject
import app.result.subscribeSingle

/**
 * [FakeLocationFragment] shows a map and a list of preset cities; the position at the map's center can be stored
 * as a fake location, or the stored fake location can be cleared.
 */
class FakeLocationFragment : BaseFragment() {
    override fun getScreenName(): String = "FakeLocationFragment"
    private var chipGroup: OctopusChipGroup? = null
    private var mapView: MapView? = null
    /**
     * The property getter would otherwise compile to getScreen(), the same JVM signature as the
     * overriding function below, so it is renamed to avoid the platform clash.
     */
    @get:JvmName("getFakeLocationScreen")
    val screen: FakeLocationViewModel by inject()

    override fun getScreen(): FakeLocationViewModel = screen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the root to the fragment machinery; the binding's root is
        // what this method returns.
        val binding = FragmentFakeLocationBinding.inflate(inflater, container, false)
        binding.setViewModel(screen)

        return binding.root.also { it.setStatusBarColor() }
    }

    /**
     * Dropping the view references keeps the fragment from holding a destroyed view hierarchy
     * between onDestroyView and the next onCreateView.
     */
    override fun onDestroyView() {
        chipGroup = null
        mapView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapView = view.findViewById(R.id.map_view)
        chipGroup = view.findViewById(R.id.city_chip_group)

        // Load the Streets Style into the MapView.
        mapView?.getMapboxMap()?.loadStyleUri("mapbox://styles/mapbox/streets-v11")

        val navBar = view.findViewById<OctopusNavBar>(R.id.nav_bar)
        navBar.setNavigationClickListener { onBackClicked(it) }
        navBar.setActionClickListener { onResetClicked(it) }

        view.findViewById<OctopusButtonPrimary>(R.id.confirm_button)
            .setOnClickListener { onConfirmClicked(it) }

        // setup city list
        screen.streams.cities
            .subscribeSingle(onSuccess = ::setupCityChips)
            .addResumeSubscription()

        // watch for location updates
        screen.streams.locations
            .subscribeSingle(onSuccess = ::handleLocationUpdate)
            .addResumeSubscription()
    }

    /**
     * Every selectCity call re-posts the city list, so this runs again after each chip toggle;
     * removing the chips first makes each emission rebuild the group instead of appending
     * duplicates.
     */
    private fun setupCityChips(cities: List<City>) {
        // setup city switch (the view model keeps at most one city selected)
        chipGroup?.removeAllChips()
        chipGroup?.also {
            addCityChips(it, cities)
        }
    }

    /**
     * The chip's checked state comes from the model, and its listener goes back to selectCity,
     * which re-posts the list and rebuilds all chips. Example: tapping Paris while Berlin is
     * checked leaves only Paris checked after the rebuild.
     */
    private fun addCityChips(chipGroup: OctopusChipGroup, cities: List<City>) {
        cities.forEach { city ->
            val chip = Chip2(
                    text = city.name,
                    checked = city.isSelected,
                    onCheckedListener = { isChecked ->
                        screen.selectCity(city.name, isChecked)
                    }
            )
            chipGroup.addChip(chip)
        }
    }

    /**
     * Only the camera center changes, so the current zoom is kept; Point.fromLngLat takes
     * longitude first.
     */
    private fun handleLocationUpdate(location: Location) {
        mapView?.getMapboxMap()?.setCamera(
                CameraOptions.Builder()
                        .center(Point.fromLngLat(location.longitude, location.latitude))
                        .build()
        )
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    /**
     * The stored fake location is cleared before finishing, and the activity still reports
     * RESULT_OK.
     */
    private fun onResetClicked(view: View) {
        screen.clearFakeLocation()
        // Finish activity and propagate
        finishWithResult()
    }

    private fun onConfirmClicked(view: View) {
        // If the map view is already released, no location is saved and the activity stays open.
        mapView?.let {
            // The saved point is wherever the map is centered now, which may be a position the
            // user panned to rather than the selected city.
            val location = it.getMapboxMap().getCameraState().center
            screen.setFakeLocation(location.latitude(), location.longitude())
            // Finish activity and propagate
            finishWithResult()
        }
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity.
     */
    private fun finishWithResult() {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK)
        activity.finishWithTransition()
    }
}
