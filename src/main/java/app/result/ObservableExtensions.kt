package app.result

import io.reactivex.b
import io.reactivex.b0
import io.reactivex.i_2
import io.reactivex.m_2
import io.reactivex.s_2
import io.reactivex.disposables.c_2
import io.reactivex.functions.a
import io.reactivex.functions.g_2

private fun emptyAction() {}

private fun emptyConsumer(t: Any?) {}

fun <T> m_2<T>.subscribeMaybeOrThrow(
    onSuccess: g_2<in T>
): c_2 {
    // The handler rethrows the original error as is, unlike the thrower objects below, which wrap
    // it in InvalidStateException.
    val errorHandler = wrapErrorHandler { error -> throw error }
    return subscribe(onSuccess, errorHandler)
}

fun <T> s_2<T>.subscribeSingleOrThrow(onSuccess: g_2<in T>): c_2 {
    val errorHandler = wrapErrorHandler { error -> throw error }
    return subscribe(onSuccess, errorHandler)
}

fun <T> s_2<T>.subscribeSingleWithError(onSuccess: g_2<in T>, onError: g_2<Throwable>): c_2 {
    val errorHandler = wrapErrorHandler(onError)
    return subscribe(onSuccess, errorHandler)
}

fun <T : Any> b0<T>.subscribeSingleSourceOrThrow(
    onSuccess: g_2<in T>
): c_2 {
    val errorHandler = wrapErrorHandler { error -> throw error }
    return subscribe(onSuccess, errorHandler)
}

/**
 * By default completion does nothing, and any error is rethrown through CompletableErrorThrower.
 */
fun b.subscribeCompletable(onSuccess: a = a(::emptyAction)): c_2 {
    val onError: (Throwable) -> Unit = CompletableErrorThrower
    return subscribe(onSuccess, onError)
}

/**
 * Both callbacks are passed on exactly as given, so errors are not wrapped here.
 */
fun b.subscribeCompletableWithError(
    onSuccess: a,
    onError: g_2<in Throwable>
): c_2 = subscribe(onSuccess, onError)

fun <T : Any> i_2<T>.subscribeObservable(
    onSuccess: g_2<in T>
): c_2 {
    val onError: (Throwable) -> Unit = ObservableErrorThrower
    return subscribe(onSuccess, onError)
}

fun <T : Any> m_2<T>.subscribeMaybe(
    onSuccess: g_2<in T>
): c_2 {
    val onError: (Throwable) -> Unit = MaybeErrorThrower
    return subscribe(onSuccess, onError)
}

/**
 * The default success consumer ignores the emitted value.
 */
fun <T : Any> s_2<T>.subscribeSingle(
    onSuccess: g_2<in T> = g_2(::emptyConsumer)
): c_2 {
    val onError: (Throwable) -> Unit = SingleErrorThrower
    return subscribe(onSuccess, onError)
}

fun <T : Any> b0<T>.subscribeSingleSource(
    onSuccess: g_2<in T>
): c_2 {
    val onError: (Throwable) -> Unit = SingleSourceErrorThrower
    return subscribe(onSuccess, onError)
}
