/*
 * Singleton whose configure call takes a context and version info, then returns.
 */
package app.startup

import android.content.Context
import appversion.AppVersionInfo

internal object AppConfigInitializer {
    fun configure(application: Context, appVersionInfo: AppVersionInfo) {
        // nothing is configured here
    }
}
