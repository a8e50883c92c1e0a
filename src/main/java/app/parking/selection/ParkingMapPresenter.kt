/*
 * Presenter holding map, context, tracking, scheduling and idling dependencies, and pulling a
 * ParkingVehicleFilterPresenter from Koin while it is constructed.
 */
package app.parking.selection

import android.content.Context
import app.analytics2.AnalyticsTracker
import app.di5.BaseModule
import app.idling.IdlingResourceProvider
import app.presentation.Presenter
import app.schedulers.SchedulerProvider
import app.usage.PerformanceTracker
import com.mapbox.maps.MapboxMap
import crashtracking.CrashTrackerWrapper
import org.koin.core.component.get

class ParkingMapPresenter(
    private val context: Context,
    private val idlingResourceProvider: IdlingResourceProvider,
    private val mapboxMap: MapboxMap,
    private val performanceTracker: PerformanceTracker,
    private val crashDebugHelper: CrashTrackerWrapper,
    private val schedulerProvider: SchedulerProvider,
    private val customerStateProvider: AnalyticsTracker
) : Presenter(), BaseModule {
    /**
     * get() resolves eagerly during construction, unlike a lazy inject delegate, so Koin must
     * already have a ParkingVehicleFilterPresenter definition when this presenter is built.
     */
    private val parkingAssistantPresenter: ParkingVehicleFilterPresenter = get()

    companion object
}
