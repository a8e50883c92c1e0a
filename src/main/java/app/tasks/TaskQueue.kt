package app.tasks

import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * A simple task queue that runs operations on an executor, by default a single background thread.
 */
class TaskQueue(
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
) {

    /**
     * Holds only cancellable operations' futures; finished ones are pruned on each submit.
     */
    private val futures = LinkedList<Future<*>>()

    /**
     * Operation encapsulating a function to be executed on the task queue thread.
     */
    data class Operation<T>(
        val cancellable: Boolean = false,
        val function: () -> T
    )

    /**
     * Cancels all pending cancellable operations submitted to the task queue.
     */
    fun cancelPending() {
        // Running tasks count as pending, so cancel(true) may interrupt them; the list is emptied
        // anyway.
        futures.filter { isPending(it) }.forEach { it.cancel(true) }
        futures.clear()
    }

    /**
     * Remove references to all completed operations currently in the task queue.
     */
    private fun removeCompleted() {
        futures.removeAll { !isPending(it) }
    }

    /**
     * Submit a task to the task queue.
     */
    fun <T> submit(operation: Operation<T>): Future<T> {
        val future = executor.submit(OperationCallable(operation))

        if (operation.cancellable) {
            futures.add(future)
        }

        // Pruning runs after adding, so a task that already finished is dropped at once.
        removeCompleted()
        return future
    }

    /**
     * Check if a future is in an active state (i.e. it is not done and has not been cancelled).
     *
     * @return True if the provided future is in a pending state and may still be executed.
     */
    private fun isPending(future: Future<*>): Boolean {
        return !(future.isCancelled || future.isDone)
    }

    /**
     * Wraps the function as a Callable so submit returns a typed Future.
     */
    private class OperationCallable<T>(private val operation: Operation<T>) : Callable<T> {
        override fun call(): T = operation.function.invoke()
    }
}
