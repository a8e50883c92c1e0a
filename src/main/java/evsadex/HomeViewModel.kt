package evsadex

/** The radar home screen's view model, bound in the radar module as home.RadarHomeViewModel. */
typealias HomeViewModel = home.RadarHomeViewModel
