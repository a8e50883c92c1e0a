/*
 * Shows the route panel for one vehicle: the vehicle's code, the walking time and distance to it,
 * and buttons that pass each tap to the view model. The vehicle travels in the arguments that
 * newInstance builds and is handed to the view model when the view is created.
 */
package com.aldenor.app.ui.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.model.Vehicle
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

/** The route panel over the map (see [RouteNavigationManager]); the map follows its view model's outputs. */
class RouteNavigationFragment : BaseFragment() {

    override val viewModel: RouteNavigationViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This needs arguments built by newInstance, or the cast fails. The view model's vehicle
        // is lateinit, so it is set here before the label and handlers below read it.
        viewModel.vehicle = requireArguments().getSerializable(KEY_VEHICLE) as Vehicle
        return inflater.inflate(R.layout.fragment_route_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val routeText = view.findViewById<TextView>(R.id.routeNavigationRouteText)
        view.findViewById<TextView>(R.id.routeNavigationVehicle).apply {
            text = getString(R.string.route_navigation_vehicle, viewModel.vehicle.code)
            setOnClickListener { viewModel.onVehicleClicked() }
        }
        view.findViewById<Button>(R.id.routeNavigationStartRentalButton).setOnClickListener { viewModel.onStartRentalClicked() }
        view.findViewById<Button>(R.id.routeNavigationNavigateButton).setOnClickListener { viewModel.onNavigateClicked() }
        view.findViewById<Button>(R.id.routeNavigationCloseButton).setOnClickListener { viewModel.onCloseClicked() }
        // route is a BehaviorRelay, so a route fetched before this point is still shown. The
        // subscription is handed to the view model's disposeOnDestroy.
        viewModel.output.route.subscribe {
            // Minutes are the seconds divided by 60 and rounded, never below 1: 45 s gives 1 and
            // 150 s gives 3. Metres are rounded.
            routeText.text = getString(
                R.string.route_navigation_route_text,
                (it.duration / 60).roundToInt().coerceAtLeast(1),
                it.distance.roundToInt()
            )
        }.let { viewModel.disposeOnDestroy(it) }
    }

    companion object {
        private const val KEY_VEHICLE = "route_navigation_vehicle"

        fun newInstance(vehicle: Vehicle) = RouteNavigationFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_VEHICLE, vehicle) }
        }
    }
}
