package usage3

import app.camera4.AnalyticsScreen

class UsageTracker : AnalyticsScreen() {

    /**
     * Every event below is recorded under the "Usage" screen name.
     */
    override val screenName = "Usage"

    /**
     * Tracks that a free floating explanation was shown to the customer
     */
    fun trackFreeFloatingExplanationShown() {
        track("Free Floating Explanation Shown")
    }

    /**
     * Tracks that a mandatory parking explanation was shown to the customer
     */
    fun trackMandatoryParkingExplanationShown() {
        track("Mandatory Parking Explanation Shown")
    }

    /**
     * Tracks that a free floating and mandatory parking explanation was shown to the customer
     */
    fun trackFreeFloatingAndMandatoryExplanationShown() {
        track("Free Floating And Mandatory Explanation Shown")
    }

    /**
     * Sends whether the ride is multimodal and the cached root zone id under the "business_zone"
     * key.
     */
    fun trackModalitySpecificZonesEnabled(isMultimodal: Boolean, cacheRootZoneId: String) {
        track("Modality Specific Zones Enabled") {
            putExtra("is_multimodal", isMultimodal)
            putExtra("business_zone", cacheRootZoneId)
        }
    }

    fun trackMapReady() {
        track("Map Ready")
    }

    fun trackParkingMarkerClicked() {
        track("Parking Marker Clicked")
    }

    fun trackParkingZoneSelected(isIncentivised: Boolean, isFull: Boolean) {
        track("Parking Zone Selected") {
            putExtra("is_incentivised", isIncentivised)
            putExtra("is_full", isFull)
        }
    }
}
