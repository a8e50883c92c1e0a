/*
 * Abstracts the choice of IO, main, default and main-immediate coroutine dispatchers behind one
 * interface.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatchers {
    fun ioDispatcher(): CoroutineDispatcher

    fun mainDispatcher(): CoroutineDispatcher

    fun defaultDispatcher(): CoroutineDispatcher

    fun mainImmediateDispatcher(): CoroutineDispatcher
}
