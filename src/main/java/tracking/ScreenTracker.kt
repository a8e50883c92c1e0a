package tracking

/** A screen's tracker: the analytics base that names the screen its events belong to. */
typealias ScreenTracker = app.camera4.AnalyticsScreen
