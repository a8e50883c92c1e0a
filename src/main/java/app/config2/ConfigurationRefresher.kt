package app.config2

import com.aldenor.shell.model.Configuration
import io.reactivex.Single

interface ConfigurationRefresher {
    /**
     * Returns the configuration produced by this refresh.
     */
    fun refresh(): Single<Configuration>
    val configuration: Single<Configuration>
}
