package app.config2

import com.aldenor.shell.model.Configuration
import io.reactivex.Completable
import io.reactivex.Observable

interface ConfigurationStore {

    fun save(configuration: Configuration): Completable
    /**
     * Observable, so subscribers may see each saved configuration, not just the first.
     */
    fun getConfiguration(): Observable<Configuration>
}
