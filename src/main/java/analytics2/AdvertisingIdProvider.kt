/*
 * Turns the fetcher's throwing, blocking call into a Result by running it on the IO dispatcher
 * inside a one-shot flow. Transient failures are retried after a pause, any other exception stops
 * at once, and the last exception becomes Result.failure, so provide returns instead of throwing.
 */
package analytics2

import app.coroutines.CoroutineDispatchers
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext

class AdvertisingIdProvider(
    private val dispatcherProvider: CoroutineDispatchers,
    private val wrapper: AdvertisingIdFetcher
) {

    suspend fun provide(): Result<String> {
        return flow<Result<String>> {
            val adId = withContext(dispatcherProvider.ioDispatcher()) {
                // A null id is turned into an IOException so it falls into the retryable case
                // instead of being emitted.
                wrapper.getAdvertisingId() ?: throw IOException("AdvertisingId is null")
            }
            emit(Result.success(adId))
        }.retry(
            retries = 5,
            predicate = { throwable ->
                when (throwable) {
                    is IOException,
                    is GooglePlayServicesRepairableException -> {
                        // With retries = 5 the block runs at most six times; if every attempt
                        // throws IOException, the caller waits about five seconds before getting
                        // the failure.
                        delay(1.seconds)
                        true
                    }

                    is GooglePlayServicesNotAvailableException -> false
                    else -> false
                }
            }
        ).catch { emit(Result.failure(it)) }.single()
    }

    companion object
}
