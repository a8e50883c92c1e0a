/*
 * Checks that RetryingFetcher shares one fetched result until disposed, and passes a failed fetch
 * on to the subscriber as an error.
 */
package app.common

import io.reactivex.Single
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test

class RetryingFetcherTest {
    private var fetches = 0

    @Test
    fun resultIsFetchedOnceAndAgainOnlyAfterDispose() {
        // Each fetch returns the new count, so the value shows which fetch produced it. Getting 1
        // twice means one fetch; 2 after dispose means a second.
        val fetcher = RetryingFetcher { Single.fromCallable { ++fetches } }

        assertEquals(1, fetcher.firstResult().blockingGet())
        assertEquals(1, fetcher.firstResult().blockingGet())
        fetcher.dispose()

        assertEquals(2, fetcher.firstResult().blockingGet())
        assertEquals(2, fetches)
    }

    @Test
    fun failureReachesTheSubscriberAsError() {
        val error = IOException("offline")
        val fetcher = RetryingFetcher<Int> { Single.error(error) }

        fetcher.firstResult().test().assertError(error)
    }
}
