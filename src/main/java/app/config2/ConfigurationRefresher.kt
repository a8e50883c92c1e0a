/*
 * Contract pairing a refresh Single with a getConfiguration Single of Configuration.
 */
package app.config2

import com.aldenor.shell.model.Configuration
import io.reactivex.Single

interface ConfigurationRefresher {
    fun refresh(): Single<Configuration>
    fun getConfiguration(): Single<Configuration>
}
