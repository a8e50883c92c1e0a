/*
 * Declares version queries: name, build number, update required, forced and available flags,
 * optional VersionInfo; isDebug defaults to false.
 */
package appversion

import com.aldenor.shell.model.VersionInfo

interface AppVersionInfo {

    fun getVersionName():String
    fun getBuildNumber():String
    fun isUpdateRequired(): Boolean
    fun isForced(): Boolean
    fun isAvailable(): Boolean
    fun getVersionInfo(): VersionInfo?
    fun isDebug(): Boolean = false
}
