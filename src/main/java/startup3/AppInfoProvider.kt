/*
 * Reports version facts to AppVersionInfo callers: the update, forced and availability checks
 * always return false, and the build number and version info are fixed literals. Only the version
 * name is read through the resource provider, on each call.
 */
package startup3

import app.resources2.ResourceProvider
import appstrings.StringKeys
import appversion.AppVersionInfo
import com.aldenor.shell.model.VersionInfo

class AppInfoProvider(
    private val resourceProvider: ResourceProvider,
) : AppVersionInfo {
    override fun isUpdateRequired(): Boolean {
        return false
    }

    override fun isForced(): Boolean {
        return false
    }

    override fun getBuildNumber(): String {
        return "com.aldenor.app"
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun getVersionName(): String {
        return resourceProvider.getString(StringKeys.versionPlaceholder)
    }

    /**
     * substringBefore("-") returns the whole string when there is no hyphen, so "4.0.150" passes
     * through unchanged, while "4.0.150-beta" would become "4.0.150".
     */
    override fun getVersionInfo(): VersionInfo {
        // format: major.minor.patch

        return VersionInfo(
            "4.0.150".substringBefore("-"),
            40005461
        )
    }
}
