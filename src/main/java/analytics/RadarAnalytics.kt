package analytics

/** The radar's push and search analytics, as the radar module binds them. */
interface RadarAnalytics {
    fun trackPushTapped(value: String)
    fun trackVehicleStatusPushSent(value: String)
    fun trackFindVehicleAgainClicked()
}
