package navigation

/** The radar module's navigator is the radar's ride presenter: it acts on the radar deep links and navigates. */
typealias RadarNavigator = ride.radar.RadarRidePresenter
