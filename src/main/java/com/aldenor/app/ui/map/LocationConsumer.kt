/*
 * Bridges an Rx location stream to Google Maps by handing each emitted location straight to the
 * LocationSource change listener.
 */
package com.aldenor.app.ui.map

import android.location.Location
import com.google.android.gms.maps.LocationSource
import io.reactivex.functions.Consumer

private class LocationConsumer(
    private val listener: LocationSource.OnLocationChangedListener
) : Consumer<Location> {

    override fun accept(location: Location) {
        listener.onLocationChanged(location)
    }
}
