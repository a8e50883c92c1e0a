package app.camera4

import analytics2.AnalyticsEvent
import analytics2.LocationTracker
import app.di5.BaseModule
import org.koin.core.component.inject
import ok.Tracker

public abstract class AnalyticsScreen : BaseModule {

    /**
     * Both services are resolved through Koin on first read of their getters, not when the screen
     * is built.
     */
    private val cameraServiceLazy: Lazy<Tracker> = inject()
    private val sessionServiceLazy: Lazy<LocationTracker> = inject()

    public val sessionService: LocationTracker
        get() = sessionServiceLazy.value

    public val cameraService: Tracker
        get() = cameraServiceLazy.value

    public fun selectSeason(season: String) {
        cameraService.setSeason(season)
    }

    /**
     * Sent with every tracked event, so subclasses need a stable value.
     */
    public abstract val screenName: String

    public fun track(
        name: String,
        logUserLocation: Boolean = false,
        builderAction: (AnalyticsEvent.() -> Unit)? = null,
    ) {
        // Logging location is off unless asked, and no builder runs by default.
        trackEvent(name, logUserLocation, builderAction)
    }

    // Forwards the event to the tracker together with this screen's name.
    public fun trackEvent(
        name: String,
        logUserLocation: Boolean = false,
        builderAction: (AnalyticsEvent.() -> Unit)? = null,
    ) {
        cameraService.track(builderAction, logUserLocation, name, screenName)
    }
}
