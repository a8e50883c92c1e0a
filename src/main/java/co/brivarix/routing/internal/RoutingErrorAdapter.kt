/*
 * Turns failures from routing calls into RoutingErrors types. For HTTP errors, the body is parsed
 * with Moshi and the error is mapped by status and error code. Unknown-host and socket failures
 * become network errors, and any other error passes through unchanged. If reading or decoding the
 * body fails, the failure goes to the optional errorHandler and the result falls back to a generic
 * HttpError.
 */
package co.brivarix.routing.internal

import co.brivarix.routing.RoutingErrors

import com.squareup.moshi.Moshi

import java.net.SocketException
import java.net.UnknownHostException

import retrofit2.HttpException

internal object RoutingErrorAdapter {

    private val errorAdapter =
        Moshi.Builder()
            .build()
            .adapter(RoutingErrorResponse::class.java)

    /**
     * Callers set this to observe decode failures; while it is null, those failures are dropped
     * without notice.
     */
    var errorHandler: ((Throwable) -> Unit)? = null

    fun convert(error: Throwable): Throwable {
        return when (error) {
            is HttpException -> convertHttpException(error)
            is UnknownHostException, is SocketException -> RoutingErrors.NetworkError()
            else -> error
        }
    }

    private fun convertHttpException(error: HttpException): Throwable {
        return try {
            error.response()
                ?.errorBody()
                ?.string()
                ?.let { responseBody ->
                    try {
                        // A body that decodes to null also ends up as HttpError.
                        errorAdapter.fromJson(responseBody)?.let { response ->
                            convert(response, error)
                        }
                    } catch (cause: Throwable) {
                        errorHandler?.invoke(
                            Error("Unable to decode error response: $responseBody", cause)
                        )
                        null
                    }
                }
        } catch (cause: Throwable) {
            errorHandler?.invoke(cause)
            null
        } ?: RoutingErrors.HttpError(error)
    }

    private fun convert(response: RoutingErrorResponse, error: HttpException): Error {
        // For example, status 400 with error_code 302 gives RouteError, any other 400 gives
        // BadRequestError, and any status other than 400 or 404 gives ServerError.
        return when (error.code()) {
            400 -> when (response.error_code) {
                302 -> RoutingErrors.RouteError(response.error_messages)
                else -> RoutingErrors.BadRequestError(response.error_messages)
            }
            404 -> RoutingErrors.NotFoundError(response.error_messages)
            else -> RoutingErrors.ServerError(response.error_messages)
        }
    }
}
