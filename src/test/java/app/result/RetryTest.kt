/*
 * Checks the backoff retry helpers on a TestScheduler, so virtual time drives the delays.
 * failingTimes counts each subscription and errors until the count passes failures.
 */
package app.result

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class RetryTest {
    private val scheduler = TestScheduler()
    private var calls = 0

    private fun failingTimes(failures: Int, error: Throwable = IOException()) = Observable.defer {
        calls++
        if (calls <= failures) Observable.error(error) else Observable.just("ok")
    }

    @Test
    fun retriesWithExponentialBackoff() {
        val observer = failingTimes(2).retryObservableWithBackoff(2, scheduler).test()

        // After 2 seconds the first retry has run (2 calls). Four more seconds bring the second
        // retry (3 calls), which succeeds, so the wait grows between retries.
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        assertEquals(2, calls)
        observer.assertNoValues()
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS)

        assertEquals(3, calls)
        observer.assertValue("ok")
    }

    @Test
    fun givesUpWithTheOriginalErrorAfterMaxRetries() {
        val error = IOException("down")
        val observer = failingTimes(5, error).retryObservableWithBackoff(1, scheduler).test()

        scheduler.advanceTimeBy(10, TimeUnit.SECONDS)

        // One retry means two calls in all, the original plus one. Once retries run out, the
        // original error is passed on.
        assertEquals(2, calls)
        observer.assertError(error)
    }

    @Test
    fun completableIsNotRetriedWhenThePredicateRefuses() {
        val error = IllegalStateException()
        val observer = Completable.defer { calls++; Completable.error(error) }
            .retryCompletableIf(retryIf = Predicate { it is IOException }, scheduler = scheduler)
            .test()

        scheduler.advanceTimeBy(60, TimeUnit.SECONDS)

        // The predicate rejects IllegalStateException, so even after 60 seconds there is no second
        // call.
        assertEquals(1, calls)
        observer.assertError(error)
    }
}
