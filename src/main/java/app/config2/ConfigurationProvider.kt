/*
 * Contract exposing a Configuration as an RxJava Single, emitting once or failing.
 */
package app.config2

import com.aldenor.shell.model.Configuration
import io.reactivex.Single

interface ConfigurationProvider {
    fun getConfiguration(): Single<Configuration>
}
