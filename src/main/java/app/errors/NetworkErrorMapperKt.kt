/*
 * Turns failures from Retrofit and RxJava network calls into the app's error types: DNS and socket
 * exceptions become NetworkError variants, and HTTP errors whose body parses become ApiError.
 * convertThrowable makes the decision, and each Rx extension sends its upstream error through it
 * and re-emits the result as an error of the same Rx type, so success values pass through
 * untouched. parseApiError reads the HTTP error body with Moshi, keeps only the first listed
 * error, and checks its code against ApiErrorCode.allCodes for logging. Any failure it cannot
 * convert is re-emitted as the original throwable.
 */
package app.errors

import app.logging.Logger
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.PlatformApiErrorResponse
import com.aldenor.shell.network.api.dto.platform.PlatformApiResponse
import com.aldenor.shell.network.api.dto.platform.ResponseList
import io.reactivex.Completable
import io.reactivex.Single
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Maps network [Throwable]s to [NetworkError]s and [ApiError]s
 * for the rx types [Completable] and [Single]
 * ```
 * var o: O
 *
 * return o.mapSingleErrors(...)
 * ```
 */

private typealias MoshiAnnotation = com.squareup.moshi.Moshi
/**
 * A plain string naming the caller; it is stored on each NetworkError variant and printed in the
 * unrecognized-code warning.
 */
private typealias NetworkErrorLog = String

/**
 * Picks the replacement by exception type: the four socket-level types wrap the original as cause,
 * an HttpException becomes an ApiError only when its body parses, and anything else is returned
 * unchanged. For example, a SocketTimeoutException with source "rides" becomes
 * NetworkError.SocketTimeout holding that exception and "rides".
 */
internal fun Throwable.convertThrowable(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Throwable {
    return when (this) {
        is UnknownHostException -> NetworkError.UnknownHost(
            cause = this,
            source = source
        )
        is SocketTimeoutException -> NetworkError.SocketTimeout(
            cause = this,
            source = source
        )
        is ConnectException -> NetworkError.Connection(
            cause = this,
            source = source
        )
        is NoRouteToHostException -> NetworkError.Routing(
            cause = this,
            source = source
        )
        is HttpException -> parseApiError(
            moshi = moshi,
            source = source
        ) ?: this
        else -> this
    }
}

/**
 * Map [Throwable]s to [ApiError]s
 */
internal fun Completable.mapCompletableErrors(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Completable = this
    .onErrorResumeNext {
        // onErrorResumeNext replaces the failure with the converted one, so subscribers see only
        // the mapped error while normal completion passes through.
        it.convertThrowable(
            moshi = moshi,
            source = source
        )
            .let {
                Completable.error(it)
            }
    }

internal fun <T> Single<PlatformApiDataResponse<T>>.mapDataResponseErrors(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Single<PlatformApiDataResponse<T>> = this
    .onErrorResumeNext {
        it.convertThrowable(
            moshi = moshi,
            source = source
        )
            .let {
                Single.error(it)
            }
    }

/**
 * Entry point without Rx for code that already holds a throwable; it returns exactly what
 * convertThrowable returns.
 */
internal fun Throwable.mapThrowable(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Throwable = convertThrowable(moshi, source)

internal fun <T, M> Single<PlatformApiResponse<T, M>>.mapApiResponseErrors(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Single<PlatformApiResponse<T, M>> = this
    .onErrorResumeNext {
        it.convertThrowable(
            moshi = moshi,
            source = source
        )
            .let {
                Single.error(it)
            }
    }

internal fun <T> Single<T>.mapSingleErrors(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Single<T> = this
    .onErrorResumeNext {
        it.convertThrowable(
            moshi = moshi,
            source = source
        )
            .let {
                Single.error(it)
            }
    }

internal fun <T> Single<ResponseList<T>>.mapResponseListErrors(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Single<ResponseList<T>> = this
    .onErrorResumeNext {
        it.convertThrowable(
            moshi = moshi,
            source = source
        )
            .let {
                Single.error(
                    it
                )
            }
    }

/**
 * Same body as mapSingleErrors, so either works for any Single.
 */
internal fun <T> Single<T>.mapSingleResultErrors(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): Single<T> = this
    .onErrorResumeNext {
        it.convertThrowable(
            moshi = moshi,
            source = source
        )
            .let {
                Single.error(it)
            }
    }

/**
 * Returns null when there is no response, no error body, or a body that fails to parse, and
 * convertThrowable then falls back to the HttpException itself. OkHttp's string() reads the whole
 * body and closes it, so the body text can be read only once.
 */
fun HttpException.parseApiError(
    moshi: MoshiAnnotation,
    source: NetworkErrorLog
): ApiError? = response()?.errorBody()?.string()?.let {
    try {
        val errorResponse = moshi
            .adapter(PlatformApiErrorResponse::class.java)
            .fromJson(it)
        // Only the first entry of errors is converted, and an empty or missing list yields null.
        val volatileError = errorResponse
            ?.errors
            ?.firstOrNull()
            ?.toModel(this)
        // A null error has a null code, and null is never in allCodes, so a body with no errors
        // also logs this warning before null is returned.
        if (volatileError?.code !in ApiErrorCode.allCodes) {
            Logger.warn("Unrecognized API error code from $source : code: ${volatileError?.code} , errorBody: $it")
        }
        volatileError
    } catch (e: Exception) {
        // Malformed JSON or a shape Moshi cannot map throws here; the exception is logged and
        // swallowed, so the caller keeps the raw HttpException.
        Logger.error(e)
        null
    }
}
