/*
 * Runs a Single-producing fetch, shares its latest outcome with every caller, and can start it
 * again. Each emission of retryTrigger is switch-mapped into a fetch that reports Loading first,
 * then a Success or Failed result. The stream is replayed and then filtered, so callers see only
 * finished results.
 */
package app.common

import app.resources2.emitUnit
import app.result.retryObservableWithBackoff
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class RetryingFetcher<T>(
    private val retryConfig: RetryConfig = RetryConfig(0, Schedulers.trampoline()),
    private val fetcher: () -> Single<T>
) {

    /**
     * It starts out holding Unit, so the first connection starts a fetch straight away.
     */
    private val retryTrigger = BehaviorRelay.createDefault(Unit)

    /**
     * replay(1) keeps the latest state for late subscribers, and autoConnect(1) connects on the
     * first subscriber and never disconnects. switchMap drops a fetch still in flight when the
     * trigger fires again. Loading is filtered out after the replay, so a caller arriving
     * mid-fetch waits for the result.
     */
    private val stateStream: Observable<Result<T>> = retryTrigger
        .switchMap {
            fetcher()
                .toObservable()
                .retryObservableWithBackoff(
                    retryConfig.maxTimes,
                    retryConfig.scheduler
                )
                .map<Result<T>> { Result.Success(it) }
                .onErrorReturn { Result.Failed(it) }
                .map<ResultState<T>> { ResultState.Valid(it) }
                .startWith(ResultState.Loading)
        }.replay(1)
        .autoConnect(1) { }
        .filter { it is ResultState.Valid }
        .map { (it as ResultState.Valid).result }

    /**
     * Takes the first finished result, cached or pending, and turns Failed back into an error.
     */
    fun firstResult(): Single<T> {
        return stateStream
            .firstOrError()
            .flatMap {
                when (it) {
                    is Result.Success -> Single.just(it.data)
                    is Result.Failed -> Single.error<T>(it.throwable)
                }
            }
    }

    /**
     * Fires the trigger, which switchMap turns into a new fetch that cancels any running one;
     * nothing is disposed here.
     */
    fun dispose() {
        retryTrigger.emitUnit()
    }

    sealed class ResultState<out T> {
        object Loading : ResultState<Nothing>()
        data class Valid<T>(val result: Result<T>) : ResultState<T>()
    }

    sealed class Result<out T> {
        data class Success<out T>(val data: T) : Result<T>()
        data class Failed(val throwable: Throwable) : Result<Nothing>()
    }
}
