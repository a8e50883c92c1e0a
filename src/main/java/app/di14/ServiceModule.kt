package app.di14

/** Prefs layer: each class is built on the shared SharedPreferencesManager; listed third in [modules]. */
object ServiceModule {
    val module = org.koin.dsl.module {
        // Each get() pulls the shared SharedPreferencesManager; factory builds a new wrapper per
        // request.
        factory { storage2.VehiclePrefs(get()) }
        factory { storage2.DashboardPrefs(get()) }
        factory { storage2.HistoryPrefs(get()) }
        factory { storage2.PrefsHolder(get()) }
    }
}
