/*
 * Shows StartRideLoaderWarning with the ride view model's loader state, collected against the
 * fragment's lifecycle so updates pause while it is below STARTED.
 */
package com.aldenor.legacy.ui.map

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.map.warning.StartRideLoaderWarning

@Composable
fun LoaderComposable(fragment: MapFragment) {
    val startRideViewModel = fragment.rideViewModel
    StartRideLoaderWarning(
        startRideViewModel.startRideLoaderState.collectAsStateWithLifecycle(
            lifecycle = fragment.lifecycle
        ).value
    )
}
