package domain

/** The radar's event channel under the name the radar module binds it by. */
typealias RadarEventChannel = app.ride7.RadarEventChannel
