/*
 * Subscribe helpers for RxJava Completable, Single, Maybe and Observable that take a success
 * callback and fix the error handling. The OrThrow variants rethrow through a handler built by
 * wrapErrorHandler. The plain variants pass one of the thrower objects, which throw
 * InvalidStateException. The WithError variants use the caller's handler. Each returns the
 * Disposable that the caller must keep to cancel the subscription.
 */
package app.result

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Empty bodies used as the default Action and Consumer, for callers that only care about
 * completion or errors.
 */
private fun emptyAction() {}

private fun emptyConsumer(t: Any?) {}

fun <T> Maybe<T>.subscribeMaybeOrThrow(
    onSuccess: Consumer<in T>
): Disposable {
    // An exception thrown from an RxJava error callback does not reach the caller; RxJava passes
    // it to RxJavaPlugins.onError.
    val errorHandler = wrapErrorHandler { error -> throw error }
    return subscribe(onSuccess, errorHandler)
}

/**
 * Despite the name, onSuccess runs once for each emitted item, because subscribe receives it as
 * onNext.
 */
fun <T> Observable<T>.subscribeSingleOrThrow(onSuccess: Consumer<in T>): Disposable {
    val errorHandler = wrapErrorHandler { error -> throw error }
    return subscribe(onSuccess, errorHandler)
}

fun <T> Observable<T>.subscribeSingleWithError(onSuccess: Consumer<in T>, onError: Consumer<Throwable>): Disposable {
    val errorHandler = wrapErrorHandler(onError)
    return subscribe(onSuccess, errorHandler)
}

fun <T : Any> Single<T>.subscribeSingleSourceOrThrow(
    onSuccess: Consumer<in T>
): Disposable {
    val errorHandler = wrapErrorHandler { error -> throw error }
    return subscribe(onSuccess, errorHandler)
}

fun Completable.subscribeCompletable(onSuccess: Action = Action(::emptyAction)): Disposable {
    // Typed as a Kotlin function so that it converts to the Consumer that subscribe expects.
    val onError: (Throwable) -> Unit = CompletableErrorThrower
    return subscribe(onSuccess, onError)
}

fun Completable.subscribeCompletableWithError(
    onSuccess: Action,
    onError: Consumer<in Throwable>
): Disposable = subscribe(onSuccess, onError)

fun <T : Any> Observable<T>.subscribeObservable(
    onSuccess: Consumer<in T>
): Disposable {
    val onError: (Throwable) -> Unit = ObservableErrorThrower
    return subscribe(onSuccess, onError)
}

fun <T : Any> Maybe<T>.subscribeMaybe(
    onSuccess: Consumer<in T>
): Disposable {
    val onError: (Throwable) -> Unit = MaybeErrorThrower
    return subscribe(onSuccess, onError)
}

fun <T : Any> Observable<T>.subscribeSingle(
    onSuccess: Consumer<in T> = Consumer(::emptyConsumer)
): Disposable {
    val onError: (Throwable) -> Unit = SingleErrorThrower
    return subscribe(onSuccess, onError)
}

fun <T : Any> Single<T>.subscribeSingleSource(
    onSuccess: Consumer<in T>
): Disposable {
    val onError: (Throwable) -> Unit = SingleSourceErrorThrower
    return subscribe(onSuccess, onError)
}

/**
 * Runs [onNext] for each item; an error is thrown on, as with subscribeObservable.
 */
fun <T : Any> Observable<T>.subscribeOnNext(
    onNext: Consumer<in T>
): Disposable {
    val onError: (Throwable) -> Unit = ObservableErrorThrower
    return subscribe(onNext, onError)
}
