/*
 * Checks the Rx error helpers: subscribeSingle with an error no subscriber consumes,
 * ignoreNetworkErrors and isNonTransient, and firstError over tier results.
 */
package app.result

import com.aldenor.app.utils.InvalidStateException
import com.aldenor.shell.network.api.dto.NetworkError
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.UnknownHostException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorMappingTest {
    @After
    fun resetPlugins() = RxJavaPlugins.reset()

    @Test
    fun unhandledStreamErrorIsRethrownAsInvalidStateException() {
        val undelivered = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { undelivered += it }
        val cause = IllegalStateException("boom")

        // The error is expected to reach the global RxJava error handler, as a CompositeException
        // whose last entry is an InvalidStateException holding the cause as its origin.
        Observable.error<Int>(cause).subscribeSingle()

        val thrown = (undelivered.single() as CompositeException).exceptions.last() as InvalidStateException
        assertSame(cause, thrown.origin)
    }

    @Test
    fun networkErrorsAreIgnoredAndOthersPassedOn() {
        val passedOn = mutableListOf<Throwable>()
        val handler = ignoreNetworkErrors(Consumer { passedOn += it })
        val other = IllegalArgumentException()

        handler(NetworkError.UnknownHost(UnknownHostException()))
        handler(other)

        assertEquals(listOf<Throwable>(other), passedOn)
        assertFalse(IOException().isNonTransient)
        assertTrue(other.isNonTransient)
    }

    @Test
    fun firstErrorIsTheEarliestError() {
        val first = IOException("first")
        val results = listOf(TierResult.Success(1), TierResult.Error(first), TierResult.Error(IOException()))

        assertTrue(results.hasError())
        // The throwable from the first Error in list order is returned, not a later one. A list
        // without errors gives null.
        assertSame(first, results.firstError())
        assertEquals(null, listOf(TierResult.Success(1)).firstError())
    }
}
