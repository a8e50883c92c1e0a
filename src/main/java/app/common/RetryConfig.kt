/*
 * Retry count and scheduler that RetryingFetcher passes to retryObservableWithBackoff.
 */
package app.common

import io.reactivex.Scheduler

data class RetryConfig(val maxTimes: Int, val scheduler: Scheduler)
