/*
 * Turns map listener callbacks into analytics events for the "Usage" screen. onDismiss stamps a
 * start time, the next onStart turns it into a fetch duration, and onIndexChanged keeps the latest
 * count. The first onTextChanged then reports all three together with the source string. Any value
 * still unset is reported as -1, and onSelectPosition sends its own event on every call.
 */
package app.telnebex

import app.vehiclemap.MapEventListener
import java.util.concurrent.TimeUnit
import app.camera4.AnalyticsScreen

class MapVehiclesAnalytics : AnalyticsScreen(), MapEventListener {
    override val screenName: String get() = "Usage"
    private var pendingLoad = true
    private var loadStartTime: Long = -1
    private var fetchTime: Long = -1
    private var vehicleCount: Int = -1

    /**
     * Built on System.nanoTime, so the value only means something as the difference between two
     * calls, not as a wall-clock time.
     */
    fun currentTimeMillis() : Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())

    override fun onStart() {
        // The -1 sentinel makes only the first start record a duration. If onDismiss has not run
        // yet, loadStartTime is still -1 and no duration is recorded.
        if (fetchTime < 0 && loadStartTime >= 0) {
            fetchTime = currentTimeMillis() - loadStartTime
        }
    }

    override fun onIndexChanged(index: Int) {
        vehicleCount = index
    }

    override fun onDismiss() {
        // Only the first dismiss stamps the start, so the measured span runs from the earliest
        // dismiss.
        if (loadStartTime < 0) {
            loadStartTime = currentTimeMillis()
        }
    }

    override fun onTextChanged(vehicleSource: String) {
        // Only the first load is tracked
        if (pendingLoad) {
            trackEvent("Map Vehicles Loaded") {
                putExtra("number_of_vehicles", vehicleCount)
                putExtra("fetch_time_in_ms", fetchTime)
                putExtra("vehicles_source", vehicleSource)
            }
            pendingLoad = false
        }
    }

    override fun onSelectPosition(position: Int) {
        trackEvent("Rider Vehicle Service migration inconsistency"){
            putExtra("vehicle_code", position)
        }
    }

    override fun onTap() {
    }

    override fun onStop() {
    }

}
