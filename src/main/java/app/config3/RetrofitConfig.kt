/*
 * Data holder for network setup. cacheDir is nullable, so consumers must handle it being absent.
 */
package app.config3

import java.io.File

data class RetrofitConfig(
    val cacheDir: File?,
    val appName: String,
    val appVersion: String,
    val buildVersion: String,
    val isDebug: Boolean
)
