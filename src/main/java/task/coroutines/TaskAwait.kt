package task.coroutines

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits the completion of the [Task] without blocking a thread.
 *
 * This suspend function is cancellable.
 * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
 * immediately resumes with [CancellationException].
 *
 * Note, that this function does not stop the task when it gets cancelled. Use [awaitWithCancellation]
 * and pass an instance of [CancellationTokenSource] to have it cancelled when the coroutine is cancelled.
 */
public suspend fun <T> Task<T>.await(): T = awaitWithCancellation(null)

@Suppress("UNCHECKED_CAST")
public suspend fun <T> Task<T>.awaitWithCancellation(cancellationTokenSource: CancellationTokenSource?): T {

    // A task that has already completed returns or throws without suspending.
    if (isComplete) {
        val e = exception
        // The exception is checked before cancellation, so a failed task surfaces its own error.
        if (e != null) {
            throw e
        }

        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }

        return result as T
    }

    // With DirectExecutor, the listener resumes the continuation on whichever thread completes the
    // task.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, OnCompleteListener { task: Task<T> ->
            task.exception?.let { cont.resumeWithException(it) } ?: run {
                if (task.isCanceled) {
                    // Task cancellation cancels the coroutine, so the caller sees
                    // CancellationException.
                    cont.cancel()
                } else {
                    cont.resume(task.result as T)
                }
            }
        })
        // Only when a token source is given does coroutine cancellation reach the task itself.
        cancellationTokenSource?.let { tokenSource ->
            cont.invokeOnCancellation { tokenSource.cancel() }
        }
    }
}
