package app.helprouter

/** The help screen's router, under the name its activity's view model imports. */
typealias RenmeTorRouter = app.melsarex.routing.RenmeTorRouter

/** The help screen's actions, under the name the activity's state imports. */
typealias ButtonStateColors = app.melsarex.routing.RenmeTorAction
