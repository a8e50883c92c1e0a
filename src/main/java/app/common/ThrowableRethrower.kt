/*
 * Rethrows the throwable only when the app version info reports isAvailable; otherwise it is
 * swallowed.
 */
package app.common

import appversion.AppVersionInfo

class ThrowableRethrower(private val appConfigProvider: AppVersionInfo) {
	fun rethrowIfEnabled(throwable: Throwable) {
		if (appConfigProvider.isAvailable()) {
			throw throwable
		}
	}
}
