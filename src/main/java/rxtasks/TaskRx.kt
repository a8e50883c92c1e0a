package rxtasks

import com.google.android.gms.tasks.Task
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Executor

/** Runs listeners on the thread that completes the task. */
private val direct = Executor { it.run() }

/** Starts the task when subscribed and emits its result, or its exception. */
fun <T : Any> toSingle(task: () -> Task<T>): Single<T> = Single.create { emitter ->
    task().addOnCompleteListener(direct) { done ->
        val error = done.exception
        when {
            error != null -> emitter.onError(error)
            done.isCanceled -> emitter.onError(java.util.concurrent.CancellationException("task cancelled"))
            else -> emitter.onSuccess(done.result as T)
        }
    }
}

/** Starts the task when subscribed and completes with it, dropping its result. */
fun toCompletable(task: () -> Task<*>): Completable = Completable.create { emitter ->
    task().addOnCompleteListener(direct) { done ->
        val error = done.exception
        when {
            error != null -> emitter.onError(error)
            done.isCanceled -> emitter.onError(java.util.concurrent.CancellationException("task cancelled"))
            else -> emitter.onComplete()
        }
    }
}
