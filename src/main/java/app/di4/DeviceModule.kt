package app.di4

import android.content.SharedPreferences
import android.hardware.SensorManager
import app.config3.RetrofitConfig
import app.di5.AppServicesModule
import app.haptics.BaseFeedback
import app.resources2.ResourceProvider
import appversion.AppVersionInfo
import network.DeviceIdentity
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * One AppServicesModule instance is shared by every definition below, so all providers come from
 * the same object.
 */
private val deviceModule = module {
    val appServicesModule = AppServicesModule()
    single<RetrofitConfig> {
        appServicesModule.provideConfig(
            get(),
            get<AppVersionInfo>()
        )
    }
    factory<BaseFeedback> {
        appServicesModule.provideHapticFeedback(
            get(),
            get(),
            get()
        )
    }
    // Kept as a single so every consumer reads and writes through one SharedPreferences instance.
    single<SharedPreferences> {
        appServicesModule.provideSharedPreferences(
            get()
        )
    }
    // Declared as a factory, so each lookup calls provideSensorManager again.
    factory<SensorManager> {
        appServicesModule.provideSensorManager(
            get()
        )!!
    }
    single<ResourceProvider> {
        appServicesModule.provideNetworkInfo(
            get()
        )
    }
    single<DeviceIdentity> {
        appServicesModule.provideSensorProvider(
            get()
        )
    }
}

// The module is reached through its provider type.
internal val AppServicesModule.module: Module
    get() = deviceModule
