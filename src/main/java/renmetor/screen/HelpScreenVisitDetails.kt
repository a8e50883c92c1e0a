package renmetor.screen

/** The help screen's router, as the renmetor module scopes it per visit. */
typealias HelpScreenVisitDetails = app.melsarex.routing.RenmeTorRouter
