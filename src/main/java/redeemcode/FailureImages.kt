package redeemcode

import com.aldenor.app.R

/**
 * Illustrations of the auto redeem failure: one for a code that may be tried again, one for a code
 * that may not.
 */
object FailureImages {
    val retryable: Int = R.drawable.redeem_failure_retryable
    val notRetryable: Int = R.drawable.redeem_failure_not_retryable
}
