/*
 * Builds analytics events, sends them to Amplitude through the TrackingConfig and mirrors each one
 * to the event listener under the "segment" source name. Before each send, configureTracker puts
 * the current customer id and the platform on the identify object and pushes it to Amplitude.
 * Events marked once are remembered by name so that repeats are dropped, and that memory is wiped
 * whenever more than 15 minutes have passed since the last sent event.
 */
package ok

import analytics2.AdvertisingIdProvider
import analytics2.AnalyticsEvent
import analytics2.TrackingConfig
import account2.CustomerProvider
import analytics4.EventTracker
import com.amplitude.android.Amplitude
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TrackerProxyImpl(
    private val eventListener: EventTracker,
    private val trackingConfig: TrackingConfig,
    private val customerProvider: () -> CustomerProvider,
    private val advertisingIdProvider: AdvertisingIdProvider): Tracker {

    private val scope = CoroutineScope(SupervisorJob())
    private val sentEvents = mutableSetOf<String>()
    private var lastTrackedTime = 0L

    init {
        // The advertising id is fetched in the background and only stored on the identify object;
        // it reaches Amplitude with the next identify call made by configureTracker.
        scope.launch {
            val id = advertisingIdProvider.provide()
            if (id.isSuccess) {
                trackingConfig.identify.set("advertising_id", id.getOrThrow())
            }
        }
    }

    override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
        // "once" events are only deduplicated until 15 minutes pass without tracking
        if (System.currentTimeMillis() - lastTrackedTime > TimeUnit.MINUTES.toMillis(15)) sentEvents.clear()
        val localEvent = AnalyticsEvent(category)
        block?.invoke(localEvent)
        // The window is measured from the last sent event, not the last call. For example, a once
        // event X sent at minute 0 and repeated at minute 10 is dropped without moving the clock,
        // so at minute 16 the set is cleared and X is sent again.
        if (once && sentEvents.contains(name)) return
        val customer = customerProvider().getCustomer()
        // Without a customer, an empty user id is sent.
        val id = customer?.tierUserId ?: ""
        val tracker = configureTracker(id)
        val tierEvent = localEvent.toMap()

        tracker.track(name, tierEvent)
        Timber.d("~~Tracking~~ $name { $tierEvent }")
        eventListener.trackEvent("segment", name, tierEvent.toString())
        sentEvents.add(name)
        lastTrackedTime = System.currentTimeMillis()
    }

    private fun configureTracker(tierUserId: String): Amplitude {
        trackingConfig.identify.set("user-platform", "android")
        trackingConfig.amplitude.setUserId(tierUserId)
        trackingConfig.amplitude.identify(trackingConfig.identify)
        return trackingConfig.amplitude
    }

    override fun setSeason(season: String) {
    }

    companion object
}
