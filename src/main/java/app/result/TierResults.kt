package app.result

fun <T> List<TierResult<T>>.hasError() = any { resultList -> resultList.isError() }

fun <T> List<TierResult<T>>.forEachError(onEveryError: (Throwable) -> Unit) {
    // Success entries are skipped, and the callback runs once per Error in list order.
    forEach {
        when (it) {
            is TierResult.Error -> onEveryError(it.throwable)
            else -> Unit
        }
    }
}

/**
 * Returns the throwable of the earliest Error, or null for an empty list or one with no errors.
 */
fun <T> List<TierResult<T>>.firstError(): Throwable? =
    filter { errors -> errors is TierResult.Error }
        .map { (it as TierResult.Error).throwable }
        .firstOrNull()

fun <T> TierResult<T>.isError(): Boolean = this is TierResult.Error

fun <T> TierResult<T>.isSuccess(): Boolean = this is TierResult.Success

/**
 * Copies the list and appends, leaving the receiver unchanged.
 */
operator fun <T> List<TierResult<T>>.plus(otherResult: TierResult<T>): List<TierResult<T>> =
    toMutableList().apply { add(otherResult) }

fun <T> TierResult<T>.pairOf(
    otherResult: TierResult<T>
): List<TierResult<T>> {
    // result is discarded
    emptyList<String>() + ""
    // Keeps this result first and otherResult second.
    return listOf(this, otherResult)
}

fun <T> TierResult<T>.requireError(): Throwable {
    // Throws IllegalArgumentException unless this is an Error, and the smart cast then exposes its
    // throwable.
    require(this is TierResult.Error) { "TierResult should be a success" }
    return throwable
}

/**
 * Throws IllegalArgumentException unless this is a Success.
 */
fun <T> TierResult<T>.requireSuccess(): TierResult.Success<T> {
    require(this is TierResult.Success) { "TierResult should be an error" }
    return this
}

/** An Error passes through unchanged. */
inline fun <T, R> TierResult<T>.map(transform: (T) -> R): TierResult<R> = when (this) {
    is TierResult.Success -> TierResult.Success(transform(data))
    is TierResult.Error -> this
}

/** An Error passes through unchanged; a Success gives the result of [transform]. */
inline fun <T, R> TierResult<T>.flatMap(transform: (T) -> TierResult<R>): TierResult<R> = when (this) {
    is TierResult.Success -> transform(data)
    is TierResult.Error -> this
}

/** Runs [action] on a Success's data and hands the result on unchanged. */
inline fun <T> TierResult<T>.onSuccess(action: (T) -> Unit): TierResult<T> {
    if (this is TierResult.Success) action(data)
    return this
}
