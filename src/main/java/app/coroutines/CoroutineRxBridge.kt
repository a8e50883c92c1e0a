package app.coroutines

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.ObservableSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import app.result.TierResult

/**
 * Awaits the first item of this source and returns it as a [TierResult]
 */
suspend fun <T> ObservableSource<T>.awaitFirstSuspendable(): TierResult<T> {
    // If the source completes without an item, awaitFirst throws NoSuchElementException, which
    // comes back as an Error here.
    return try {
        TierResult.Success(awaitFirst())
    } catch (exception: Exception) {
        TierResult.Error(exception)
    }
}

/**
 * Awaits this [Completable] and returns the outcome as a [TierResult]
 */
suspend fun Completable.completableToSuspendable(): TierResult<Unit> {
    // This catches Throwable, not just Exception, so JVM errors are also returned as an Error
    // instead of propagating.
    return try {
        await()
        TierResult.Success(Unit)
    } catch (throwable: Throwable) {
        TierResult.Error(throwable)
    }
}

/**
 * Creates a [Completable] that runs [suspendBlock] on [coroutineDispatcher]
 * and fails with the error of a [TierResult.Error]
 *
 * NOTE: Blocking code should be wrapped with [withContext] or any other method
 * to change [CoroutineDispatcher] for [CoroutineScope].
 */
fun completableFromSuspendable(
    coroutineDispatcher: CoroutineDispatcher,
    suspendBlock: suspend () -> TierResult<Unit>
): Completable = rxCompletable(coroutineDispatcher) {
    // A Success returns normally and the Completable completes; an Error is rethrown so the
    // Completable fails with that exact throwable.
    val result = suspendBlock()
    if (result is TierResult.Error) {
        throw result.throwable
    }
}

/**
 * Awaits this single source and returns its value as a [TierResult]
 */
suspend fun <T> SingleSource<T>.singleToSuspendable(): TierResult<T> {
    return try {
        TierResult.Success(await())
    } catch (throwable: Throwable) {
        TierResult.Error(throwable)
    }
}

/**
 * Creates a [Single] that runs [suspendBlock] on [coroutineDispatcher]
 * and fails with the error of a [TierResult.Error]
 *
 * NOTE: Blocking code should be wrapped with [withContext] or any other method
 * to change [CoroutineDispatcher] for [CoroutineScope].
 */
fun <T : Any> singleFromSuspendable(
    coroutineDispatcher: CoroutineDispatcher,
    suspendBlock: suspend () -> TierResult<T>
): Single<T> = rxSingle(coroutineDispatcher) {
    val result = suspendBlock()
    // Rethrowing the Error makes the cast below hold, since only a Success can reach it. T is
    // bounded by Any because an Rx Single cannot emit null.
    if (result is TierResult.Error) {
        throw result.throwable
    }
    (result as TierResult.Success<T>).data
}
