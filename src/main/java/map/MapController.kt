/*
 * Ties a Mapbox map and a view lifecycle owner to a LocationViewModel resolved lazily from Koin on
 * first access.
 */
package map

import androidx.lifecycle.LifecycleOwner
import app.di5.BaseModule
import com.mapbox.maps.MapboxMap
import mvi.DisposableViewModel
import org.koin.core.component.inject

class MapController(private val viewLifecycleOwner: LifecycleOwner, private val mapboxMap: MapboxMap) : DisposableViewModel(), BaseModule {

    private val locationViewModel: LocationViewModel by inject()
}
