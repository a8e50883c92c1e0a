/*
 * Builds a RetrofitConfig from the context's cache directory. The appVersion stays "4.0.150"
 * because that string has no "-", buildVersion is the OS release, and isDebug is always false.
 */
package app.config3

import android.content.Context
import android.os.Build

object RetrofitConfigFactory {

    fun createConfig(context: Context, appName: String): RetrofitConfig =
        RetrofitConfig(
            cacheDir = context.cacheDir,
            appName = appName,
            appVersion = "4.0.150".substringBefore("-"),
            buildVersion = Build.VERSION.RELEASE,
            isDebug = false
        )
}
