package infosheet

/** The radar module's info view model is the sheet telling that no vehicle was found for the radar. */
typealias RadarInfoViewModel = app.vehiclenotfound.HistoryViewModel
