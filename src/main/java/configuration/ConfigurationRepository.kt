/*
 * Serves configuration from local storage and falls back to the remote provider when nothing is
 * stored; a fetched configuration is saved before it is emitted, so later reads find it in the
 * store.
 */
package configuration

import app.config2.ConfigurationFetcher
import app.config2.ConfigurationProvider
import app.config2.ConfigurationStore
import com.aldenor.shell.model.Configuration
import io.reactivex.Single

class ConfigurationRepository(
    private val apiDataSource: ConfigurationProvider,
    private val storeDataSource: ConfigurationStore
) : ConfigurationFetcher {

    /**
     * The config is emitted only after the save completes, and a save error fails the whole
     * Single.
     */
    override fun fetchConfiguration(): Single<Configuration> =
        apiDataSource.getConfiguration().flatMap { config ->
            storeDataSource.save(config).toSingleDefault(config)
        }

    /**
     * The fallback is subscribed only when the store completes without a value.
     */
    override fun getConfiguration(): Single<Configuration> =
        storeDataSource.getConfiguration().switchIfEmpty(fetchConfiguration())

}
