package app.location

/** The place the radar's location selector answers with. */
typealias SelectedLocation = app.radar.selection.SelectedLocation
