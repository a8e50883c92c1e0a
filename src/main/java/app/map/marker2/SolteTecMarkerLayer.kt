/*
 * Holds the map, context, scheduler and resource dependencies for a marker layer. Through
 * BaseModule, it gets a SolteTecMarkerViewModel from Koin.
 */
package app.map.marker2

import android.content.Context
import app.di5.BaseModule
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.mapbox.maps.MapboxMap
import mvi.StatefulViewModel
import org.koin.core.component.inject

class SolteTecMarkerLayer(
    private val mapboxMap: MapboxMap,
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
) : StatefulViewModel<Unit, MarkerState>(),
    BaseModule {

    /**
     * Koin's inject is lazy, so the view model is resolved on first access.
     */
    private val routeRepository by inject<SolteTecMarkerViewModel>()

    companion object
}
