/*
 * Declares a private Koin module of Android system services and app-wide services, most built by
 * delegating to one AppServicesModule instance, and exposes it through an extension property on
 * AppServicesModule. Singles are built on first lookup and reused; factories build a new object on
 * each lookup.
 */
package app.di4

import android.content.Context
import android.content.SharedPreferences
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Vibrator
import app.config3.RetrofitConfig
import app.di5.AppServicesModule
import app.haptics.BaseFeedback
import app.resources2.ResourceProvider
import appversion.AppVersionInfo
import network.DeviceIdentity
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val deviceModule = module {
    // Created once when the module definition runs, so every definition below calls this same
    // provider object.
    val appServicesModule = AppServicesModule()
    single<RetrofitConfig> {
        appServicesModule.provideConfig(
            get(),
            get<AppVersionInfo>()
        )
    }
    // The haptic feedback's system services, taken from the Context as app.di11's appModule does.
    single<Vibrator> { androidContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    single<AudioManager> { androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // A factory, so each lookup builds a new BaseFeedback from dependencies resolved at that
    // moment.
    factory<BaseFeedback> {
        appServicesModule.provideHapticFeedback(
            get(),
            get(),
            get()
        )
    }
    single<SharedPreferences> {
        appServicesModule.provideSharedPreferences(
            get()
        )
    }
    // The !! makes resolution throw if the provider returns null, so a null SensorManager is never
    // injected.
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
