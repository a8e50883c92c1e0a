package com.aldenor.app.tracking

import app.camera4.AnalyticsScreen
import com.aldenor.app.model.Vehicle

/** The battery swap's events. */
class SwapTracker : AnalyticsScreen() {

    override val screenName: String = "Battery Swap"

    /** A free swap given up, before the pod was scanned or after. */
    fun trackFreeSwapAborted(preScanning: Boolean, vehicle: Vehicle?) {
        track("Free Swap Aborted") {
            putExtra("pre_scanning", preScanning)
            vehicle?.let { putExtra("vehicle_id", it.id) }
        }
    }

    /** A free swap ride started to the swap spot [hostId] at [lat], [lng]. */
    fun trackSwapRideStart(hostId: String, lat: Double, lng: Double, vehicle: Vehicle) {
        track("Swap Ride Started") {
            putExtra("host_id", hostId)
            putExtra("host_lat", lat)
            putExtra("host_lng", lng)
            putExtra("vehicle_id", vehicle.id)
        }
    }

    fun trackSwapStopClicked(swapStopName: String) {
        track("Swap Stop Clicked") {
            putExtra("swap_stop", swapStopName)
        }
    }
}
