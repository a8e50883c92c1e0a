/*
 * Checks how errors from network calls are converted. Transport exceptions become typed
 * NetworkError values tagged with a source label. An HTTP error whose JSON body parses as an API
 * error becomes an ApiError that keeps the original exception. One whose body cannot be parsed is
 * passed on unchanged. The tests drive mapSingleErrors on a failing Single and call mapThrowable
 * directly, both using the app's Moshi instance to read bodies.
 */
package network

import app.errors.mapSingleErrors
import app.errors.mapThrowable
import app.moshi.MoshiFactory
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class NetworkErrorMapperTest {
    private val moshi = MoshiFactory.createMoshi()

    /**
     * Wraps a 422 response with the given body, typed as JSON, in a retrofit HttpException, so
     * each test varies only the body text.
     */
    private fun httpError(body: String) = HttpException(
        Response.error<Any>(422, body.toResponseBody("application/json".toMediaType()))
    )

    @Test
    fun transportFailuresBecomeNetworkErrors() {
        val cause = UnknownHostException("api")
        // errors().single() collects the mapped error and fails the test unless exactly one error
        // was emitted.
        val mapped = Single.error<Int>(cause).mapSingleErrors(moshi, "load").test().errors().single()

        assertTrue(mapped is NetworkError.UnknownHost)
        assertSame(cause, mapped.cause)
        assertEquals("load", (mapped as NetworkError).source)
        assertTrue(SocketTimeoutException().mapThrowable(moshi, "x") is NetworkError.SocketTimeout)
        assertTrue(ConnectException().mapThrowable(moshi, "x") is NetworkError.Connection)
    }

    @Test
    fun httpErrorWithApiBodyBecomesApiError() {
        val exception = httpError(
            """{"errors":[{"code":"PAYMENT_FAILED","subcode":"declined","status":"422",
               "meta":{"cost":{"relocation":{"amount":"5.00","currency":"EUR"},"convenience":null}}}]}"""
        )
        // The cast fails the test unless the body was mapped to ApiError; subcode comes from the
        // errors entry and relocationAmount from its nested meta.cost.relocation.amount.
        val error = exception.mapThrowable(moshi, "pay") as ApiError

        assertEquals("declined", error.subcode)
        assertEquals("5.00", error.relocationAmount)
        assertSame(exception, error.originalThrowable)
    }

    @Test
    fun httpErrorWithUnreadableBodyStaysAsIs() {
        val exception = httpError("<html>bad gateway</html>")
        // assertSame rather than assertEquals: for a body that is not API JSON the mapper must
        // return the very same exception instance.
        assertSame(exception, exception.mapThrowable(moshi, "x"))
    }
}
