package reservation

/** The radar module's reservation view model is the set (reserved) radar's sheet: its time and place, and stopping it. */
typealias RadarReservationViewModel = app.radar.infosheet.OblaFenViewModel
