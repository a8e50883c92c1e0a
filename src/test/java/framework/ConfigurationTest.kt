/*
 * Checks ConfigurationRepository's cache-first order and ConfigurationRepositoryImpl's refresh
 * fallback, using two in-memory fakes. Api counts subscriptions and returns a Single that can be
 * swapped, while Store keeps one configuration in a field.
 */
package framework

import app.config2.ConfigurationProvider
import app.config2.ConfigurationStore
import app.configuration.ConfigurationRepositoryImpl
import com.aldenor.shell.model.Configuration
import configuration.ConfigurationRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class ConfigurationTest {
    /**
     * The configurations differ only in their DE entry, so config("1") marks the stored one and
     * config("2") the fetched one.
     */
    private fun config(number: String) = Configuration(emptyMap(), emptyMap(), mapOf("DE" to number), emptyMap())

    private class Api(var answer: Single<Configuration>) : ConfigurationProvider {
        var calls = 0
        // calls counts subscriptions rather than method calls, so it reflects the fetches that
        // actually ran.
        override fun getConfiguration(): Single<Configuration> = answer.doOnSubscribe { calls++ }
    }

    private class Store(var saved: Configuration? = null) : ConfigurationStore {
        override fun save(configuration: Configuration) = Completable.fromAction { saved = configuration }
        /**
         * defer reads saved at subscription time, so clearing it later changes what the repository
         * finds.
         */
        override fun getConfiguration(): Maybe<Configuration> = Maybe.defer { saved?.let { Maybe.just(it) } ?: Maybe.empty() }
    }

    @Test
    fun storedConfigurationWinsAndAFetchedOneIsSavedFirst() {
        val api = Api(Single.just(config("2")))
        val store = Store(config("1"))
        val repository = ConfigurationRepository(api, store)
        assertEquals(config("1"), repository.getConfiguration().blockingGet())
        // Zero calls shows that the stored configuration answered without touching the API.
        assertEquals(0, api.calls)
        store.saved = null
        assertEquals(config("2"), repository.getConfiguration().blockingGet())
        assertEquals(config("2"), store.saved)
    }

    @Test
    fun refreshFallsBackToTheCacheOnlyOnATransientFailure() {
        val api = Api(Single.error(IOException("offline")))
        val refresher = ConfigurationRepositoryImpl(ConfigurationRepository(api, Store(config("1"))))
        // An IOException counts as transient and falls back to the stored configuration, whereas
        // an IllegalStateException is passed on as an error.
        assertEquals(config("1"), refresher.refresh().blockingGet())
        api.answer = Single.error(IllegalStateException("bad answer"))
        refresher.refresh().test().assertError(IllegalStateException::class.java)
    }
}
