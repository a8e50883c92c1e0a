package radar

/** The map's radar reservation streams, under the name the radar presenter implements. */
typealias RadarReservationViewModel = app.ride7.RadarReservationViewModel
