/*
 * Rx consumer that assigns each emitted location, which may be null, to the bound map view's
 * initialLocation, once per emission.
 */
package com.aldenor.app.ui.map

import android.location.Location
import com.aldenor.app.databinding.FragmentMapBinding
import io.reactivex.functions.Consumer

private class InitialLocationConsumer(
    private val binding: FragmentMapBinding
) : Consumer<Location?> {

    override fun accept(location: Location?) {
        binding.mapView.initialLocation = location
    }
}
