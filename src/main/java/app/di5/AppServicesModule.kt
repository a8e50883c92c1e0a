/*
 * Supplies Android platform services and app helpers built from a Context: device info, resources,
 * a network config carrying the app version name, sensors, private preferences and haptic
 * feedback. The module holds no state of its own.
 */
package app.di5

import android.content.Context
import android.content.SharedPreferences
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.Vibrator
import androidx.core.content.ContextCompat
import app.config3.RetrofitConfig
import app.config3.RetrofitConfigFactory
import app.haptics.AlternateVibrationFeedback
import app.haptics.BaseFeedback
import app.haptics.VibrationFeedback
import app.resources2.ResourceProvider
import appversion.AppVersionInfo
import network.DeviceIdentity
import network.DeviceInfoProvider

internal class AppServicesModule {

    fun provideSensorProvider(context: Context): DeviceIdentity =
        DeviceInfoProvider(context)


    fun provideNetworkInfo(context: Context): ResourceProvider =
        ResourceProvider(context)


    fun provideConfig(context: Context, appConfigProvider: AppVersionInfo): RetrofitConfig =
        RetrofitConfigFactory.createConfig(context, appConfigProvider.getVersionName())


    /**
     * Nullable because ContextCompat.getSystemService returns null when the device does not offer
     * this service.
     */
    fun provideSensorManager(context: Context): SensorManager? =
        ContextCompat.getSystemService(context, SensorManager::class.java)


    /**
     * MODE_PRIVATE limits the file to this app, and every call with this name reads and writes the
     * same stored data.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE)


    /**
     * API 26 (O) and above get VibrationFeedback, while a device on API 25 falls back to
     * AlternateVibrationFeedback.
     */
    fun provideHapticFeedback(
        vibrator: Vibrator,
        context: Context,
        audioManager: AudioManager,
    ): BaseFeedback =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            VibrationFeedback(vibrator, context, audioManager)
        else
            AlternateVibrationFeedback(vibrator, context, audioManager)


}
