/*
 * Reports whether the server demands a forced update for this app version, serving as the shutdown
 * flag. A check slower than 3 seconds, or one that fails, yields false.
 */
package app.ride

import appversion.AppVersionInfo
import com.aldenor.app.datasource.UpdateCheckApiDataSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class UpdateCheckRepository(
    private val updateCheckApiDataSource: UpdateCheckApiDataSource,
    private val appConfigProvider: AppVersionInfo,
) : ShutdownFlagSource {

    override fun observeShutdownFlag(): Single<Boolean> =
        updateCheckApiDataSource.checkVersion(appConfigProvider.getVersionName())
            .timeout(3, TimeUnit.SECONDS)
            .map { it.attributes.isForceUpdateRequired }
            .onErrorReturnItem(false)

    companion object
}
