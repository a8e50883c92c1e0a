/*
 * Serves configuration from a fetcher. Plain reads return the fetcher's stored configuration. A
 * refresh tries a remote fetch first and, if that fetch fails with a transient error, logs a
 * warning and falls back to the stored value.
 */
package app.configuration

import app.config2.ConfigurationFetcher
import app.config2.ConfigurationRefresher
import app.result.isNonTransient
import app.logging.Logger
import com.aldenor.shell.model.Configuration
import io.reactivex.Single
import io.reactivex.functions.Function

class ConfigurationRepositoryImpl(
    private val configurationRepository: ConfigurationFetcher
) : ConfigurationRefresher {

    override fun getConfiguration(): Single<Configuration> {
        return configurationRepository.getConfiguration()
    }

    override fun refresh(): Single<Configuration> {
        val remoteConfiguration = configurationRepository.fetchConfiguration()
        // Falls back to the cached configuration unless the error must be propagated
        val fallback: (Throwable) -> Single<Configuration> = { cause ->
            if (cause.isNonTransient)
                Single.error(cause)
            else {
                Logger.warn("App resilience: Failed to fetch configuration. Fallback to cache. Cause\n: $cause")
                configurationRepository.getConfiguration()
            }
        }
        // A non-transient error reaches the subscriber unchanged. Any other error switches to
        // getConfiguration, and if that call also fails, its error is the one emitted.
        return remoteConfiguration.onErrorResumeNext(Function(fallback))
    }
}
