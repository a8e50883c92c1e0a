package app.di14

/** Builds VehicleSetupRepository from the BLE manager and the vehicle and dashboard prefs. */
object AppModule {
    val module = org.koin.dsl.module {
        factory {
            // A new ScooterBleManager is created on every injection, so two repositories never
            // share one BLE manager instance.
            vehicle.setup.VehicleSetupRepository(
                ble   = scooter.ble.ScooterBleManager(get<android.content.Context>()),
                prefs = get<storage2.VehiclePrefs>(),
                dash  = get<storage2.DashboardPrefs>()
            )
        }
    }
}
