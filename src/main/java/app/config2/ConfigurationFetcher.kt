package app.config2

import com.aldenor.shell.model.Configuration
import io.reactivex.Single

interface ConfigurationFetcher {
    /**
     * Each call starts a new fetch, unlike getConfiguration.
     */
    fun fetchConfiguration(): Single<Configuration>
    fun getConfiguration(): Single<Configuration>
}
