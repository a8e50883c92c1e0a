package app.config3

import android.content.Context
import android.os.Build

import xp0.v_2

object RetrofitConfigFactory {

    /**
     * Debug is always off here, and the build version is the Android OS release string, not the
     * app build.
     */
    fun createConfig(context: Context, appName: String): RetrofitConfig =
        RetrofitConfig(
            cacheDir = context.cacheDir,
            appName = appName,
            appVersion = v_2.Y0("4.0.150", "-", null, 2, null),
            buildVersion = Build.VERSION.RELEASE,
            isDebug = false
        )
}
