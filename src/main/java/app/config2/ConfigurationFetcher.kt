package app.config2

import com.aldenor.shell.model.Configuration
import io.reactivex.Single

interface ConfigurationFetcher {
    /**
     * Each call starts a new fetch, unlike reading the configuration property.
     */
    fun fetchConfiguration(): Single<Configuration>
    val configuration: Single<Configuration>
}
