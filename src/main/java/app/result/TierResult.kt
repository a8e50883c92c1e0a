/*
 * Either Success or Error. Error is a TierResult<Nothing>, so covariance lets it stand for any T.
 */
package app.result

sealed class TierResult<out T> {

    data class Success<out T>(val data: T) : TierResult<T>()
    data class Error(val throwable: Throwable) : TierResult<Nothing>()
}
