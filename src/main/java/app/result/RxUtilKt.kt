/*
 * Extension helpers for RxJava 2 streams: Maybe-to-Option conversion, combining observables into
 * one list, filtering network errors, tying a disposable to lifecycle pause, and retrying a
 * Completable, Observable or Single with exponential backoff. Each retry helper pairs every error
 * with a counter from range(1, maxRetries + 1). When the counter passes maxRetries, or an "If"
 * variant's predicate rejects the error, the error is raised again. Otherwise a timer of 2^count
 * seconds makes retryWhen resubscribe.
 */
package app.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.option.None
import app.option.Option
import app.option.toOption
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.util.DisposableOnPauseEventObserver
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * An empty Maybe becomes Single of None, and a value is wrapped through toOption.
 */
fun <T : Any> Maybe<T>.toOptionalSingle(): Single<Option<T>> {
    return map { it.toOption() }.toSingle(None)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Iterable<Observable<out T>>.combineLatestList(): Observable<List<T>> {
    // The combiner receives the latest values as an untyped array
    return Observable.combineLatest(this) { it.toList() as List<T> }
}

/**
 * Returns a plain Kotlin function so it can be passed as an onError handler; errors the filter
 * marks unresolvable are only logged, all others go to onError.
 */
fun ignoreNetworkErrors(onError: Consumer<Throwable>): (Throwable) -> Unit = { throwable ->
    if (NetworkErrorFilter.isUnresolvable(throwable)) {
        NetworkErrorFilter.log(throwable, "Ignoring unresolvable network errors")
    } else {
        onError.accept(throwable)
    }
}

fun Disposable.disposeOnPause(lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.lifecycle.addObserver(DisposableOnPauseEventObserver(this))
}

/**
 * With maxRetries 3, errors one to three wait 2, 4 and 8 seconds before resubscribing, and the
 * fourth error is raised again, failing the Completable.
 */
fun Completable.retryCompletableIf(
    maxRetries: Int = 3,
    retryIf: Predicate<Throwable>,
    scheduler: Scheduler = Schedulers.io(),
): Completable = retryWhen { errors ->
    Flowable.zip(
        errors,
        Flowable.range(1, maxRetries + 1),
        BiFunction { error: Throwable, count: Int ->
            if (count > maxRetries || retryIf.test(error).not()) {
                // Throwing inside the zip function ends the handler stream with this error, and
                // retryWhen passes it downstream as the final failure.
                throw error
            }
            return@BiFunction count
        }
    ).flatMap { retryCount ->
        Flowable.timer(2.0.pow(retryCount).toLong(), TimeUnit.SECONDS, scheduler)
    }
}

fun <T> Observable<T>.retryObservableWithBackoff(
    maxRetries: Int,
    scheduler: Scheduler
): Observable<T> = retryWhen { errors ->
    Observables.zip(errors, Observable.range(1, maxRetries + 1))
        .flatMap { (error, retryCount) ->
            if (retryCount > maxRetries) {
                // An error here ends the handler stream, so the source fails with its last error
                // instead of retrying.
                Observable.error<Int>(error)
            } else {
                Observable.just(retryCount)
            }
        }
        .flatMap { retryCount ->
            Observable.timer(2.0.pow(retryCount).toLong(), TimeUnit.SECONDS, scheduler)
        }
}

/**
 * Retries every error on the same 2, 4, 8 second schedule, with the timer on Flowable.timer's
 * default computation scheduler.
 */
fun <T> Single<T>.retrySingleWithBackoff(
    maxRetries: Int = 3,
): Single<T> = retryWhen { errors ->
    errors.zipWith(
        Flowable.range(1, maxRetries + 1),
        BiFunction { error: Throwable, retryCount: Int ->
            if (retryCount > maxRetries) {
                throw error
            }
            return@BiFunction retryCount
        }
    ).flatMap { retryCount ->
        Flowable.timer(2.0.pow(retryCount).toLong(), TimeUnit.SECONDS)
    }
}

fun <T> Single<T>.retrySingleIf(
    maxRetries: Int = 3,
    retryIf: Predicate<Throwable>,
    scheduler: Scheduler = Schedulers.io(),
): Single<T> = retryWhen { errors ->
    Flowable.zip(
        errors,
        Flowable.range(1, maxRetries + 1),
        BiFunction { error: Throwable, count: Int ->
            if (count > maxRetries || retryIf.test(error).not()) {
                throw error
            }
            return@BiFunction count
        }
    ).flatMap { retryCount ->
        Flowable.timer(2.0.pow(retryCount).toLong(), TimeUnit.SECONDS, scheduler)
    }
}

/**
 * A BehaviorRelay replays its current value on subscribe; skipping one item drops that replay when
 * a value is held.
 */
fun <T> BehaviorRelay<T>.skipFirst(): Observable<T> = skip(1L)

fun <T> Observable<T>.toLiveData(): LiveData<T> = toFlowable(BackpressureStrategy.LATEST).toLiveData()

/**
 * An empty list completes as an empty Maybe, and errors still propagate.
 */
fun <T> Single<List<T>>.flattenNonEmptyList(): Maybe<List<T>> = toMaybe()
    .flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
