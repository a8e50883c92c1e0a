package app.config2

import com.aldenor.shell.model.Configuration
import io.reactivex.Completable
import io.reactivex.Maybe

interface ConfigurationStore {

    fun save(configuration: Configuration): Completable
    /**
     * Empty when no configuration is saved yet.
     */
    fun getConfiguration(): Maybe<Configuration>
}
