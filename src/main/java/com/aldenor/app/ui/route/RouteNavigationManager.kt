package com.aldenor.app.ui.route

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.app.model.Vehicle
import com.aldenor.app.utils.openMapsNavigation
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The map's route panel: shows the walking route to a vehicle over the map (tag "RouteNavigationFragment", in the
 * container the map's fragment sits in), opens a maps app's navigation to it and keeps that navigation so it can be
 * restored once. [removeRoute] drops the route; the open panel then asks the map to remove it.
 * The map passes its locate-me view model along; the panel reads the rider's location itself.
 */
class RouteNavigationManager {

    private val removals = PublishRelay.create<Unit>()
    private var navigationVehicle: Vehicle? = null

    /** Emits when the shown route is dropped. */
    fun observeRemovals(): Observable<Unit> = removals

    fun showRoute(fragmentManager: FragmentManager, locateMeViewModel: BaseViewModel, vehicle: Vehicle) {
        val containerId = fragmentManager.fragments.firstOrNull { it.id != 0 }?.id ?: android.R.id.content
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(TAG)?.let { transaction.remove(it) }
        transaction.add(containerId, RouteNavigationFragment.newInstance(vehicle), TAG).commit()
    }

    fun startRouteNavigationFlow(
        context: Context,
        fragmentManager: FragmentManager,
        locateMeViewModel: BaseViewModel,
        vehicle: Vehicle
    ) {
        showRoute(fragmentManager, locateMeViewModel, vehicle)
        navigationVehicle = vehicle
        navigate(context, vehicle)
    }

    /** Opens the kept navigation again, once; completes at once when none is kept. */
    fun restoreRouteNavigation(context: Context, locateMeViewModel: BaseViewModel): Completable =
        Completable.fromAction {
            navigationVehicle?.let { navigate(context, it) }
            navigationVehicle = null
        }

    fun removeRoute() {
        navigationVehicle = null
        removals.accept(Unit)
    }

    private fun navigate(context: Context, vehicle: Vehicle) =
        openMapsNavigation(context, LatLng(vehicle.lat, vehicle.lng), NAVIGATION_ZOOM)

    private companion object {
        const val TAG = "RouteNavigationFragment"
        const val NAVIGATION_ZOOM = 17
    }
}
