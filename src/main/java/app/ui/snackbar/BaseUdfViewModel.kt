/*
 * Base ViewModel for a screen with one-way data flow: views push events through sendEvent into a
 * serialized subject whose single subscriber calls handleViewEvent, and the subclass reacts by
 * replacing the state with updateState or emit, which observers see on stateStream. Rx work runs
 * through executeCompletableTask and executeSingleTask, which keep at most one live subscription
 * per tag in runningTasks, or through observeStream, which holds it in disposables. onCleared
 * disposes both sets, and with them any task still running.
 */
package app.ui.snackbar

import analytics4.ErrorLogger
import analytics4.Logger
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.subscribeTo
import app.servicelocator.ServiceLocator
import com.aldenor.app.utils.InvalidStateException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * [ViewModel] hosting business logic for screen.
 */
abstract class BaseUdfViewModel<ViewEvent : Any, State : Any>(initialState: State) : ViewModel(),
    StateStore<ViewEvent, State> {

    /**
     * hide() keeps callers from casting back to the subject and pushing states; as a
     * BehaviorSubject it replays the latest state to each new subscriber.
     */
    override val stateStream: Observable<State> get() = stateSubject.hide()

    open fun sendEvent(event: ViewEvent) {
        events.onNext(event)
    }

    /**
     * Serialized so events sent from several threads reach handleViewEvent one at a time, never
     * overlapping.
     */
    protected val events: Subject<ViewEvent> = PublishSubject.create<ViewEvent>().toSerialized()

    /**
     * The current state, as last emitted through stateStream.
     */
    final override val state: State get() = requireNotNull(stateSubject.value)

    /**
     * Seeded with initialState, so value is non-null from construction and the requireNotNull in
     * state and updateState holds unless the subject is terminated.
     */
    protected val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(initialState)

    protected val logger: Logger by ServiceLocator.resolveLazy(Logger::class.java)

    protected val tracker: ErrorLogger by ServiceLocator.resolveLazy(ErrorLogger::class.java)

    protected val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Keyed by task tag; a ConcurrentHashMap because task callbacks may touch it from scheduler
     * threads.
     */
    private val runningTasks: MutableMap<String, Disposable> = ConcurrentHashMap()

    protected abstract val screenName: String

    protected abstract fun handleViewEvent(event: ViewEvent)

    /**
     * Subscribed during base construction, before subclass initializers run.
     */
    init {
        /**
         * Main consumer for View Events.
         */
        disposables.add(events
            .subscribeTo { event -> handleViewEvent(event) })
    }

    /**
     * start, stop, reset and release only log the screen name at warn level.
     */
    override fun start() {
        logger.warn("$screenName onViewCreated")
    }

    override fun stop() {
        logger.warn("$screenName onViewPaused")
    }

    override fun reset() {
        logger.warn("$screenName onViewDestroyed")
    }

    @CallSuper
    override fun onCleared() {
        // Moves running tasks into disposables so that the single clear below disposes them too;
        // runningTasks is emptied first, so each task's doOnDispose finds no entry and only runs
        // its onDisposed callback.
        runningTasks.entries.forEach { disposableEntry: MutableMap.MutableEntry<String, Disposable> ->
            disposables.add(disposableEntry.value)
        }
        runningTasks.clear()
        disposables.clear()
    }

    override fun release() {
        logger.warn("$screenName onViewResumed")
    }

    /**
     * Updates screen's state in thread-safe way.
     */
    protected fun updateState(transform: (State) -> State) {
        // Locking makes read-transform-write atomic among updateState callers: two concurrent
        // `count + 1` transforms from 0 end at 2, not 1.
        synchronized(stateSubject) {
            stateSubject.onNext(requireNotNull(transform.invoke(requireNotNull(stateSubject.value))))
        }
    }

    /** [updateState] for a transform written on the state itself (`emit { copy(...) }`). */
    protected fun emit(transform: State.() -> State) = updateState(transform)

    protected fun launchTask(block: suspend () -> Unit) {
        // viewModelScope is cancelled when the ViewModel is cleared, so the block stops with it.
        viewModelScope.launch { block() }
    }

    protected fun executeCompletableTask(
        completable: Completable,
        taskTag: String = "completable_exclusive_task_tag",
        scheduler: Scheduler? = null,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit = { throw InvalidStateException(it) },
        onPreviousCancelled: () -> Unit = {},
        onStarted: () -> Unit = {},
        onDisposed: () -> Unit = {}
    ) {
        // One task per tag: a live previous task is disposed, which runs its doOnDispose and
        // removes its entry, and onPreviousCancelled fires; a task that already finished is
        // skipped silently.
        runningTasks[taskTag]?.let { disposable: Disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
                onPreviousCancelled()
            }
        }
        // Passing a scheduler makes both subscription and callbacks use it; with null, the work
        // starts on the calling thread.
        runningTasks[taskTag] = completable
            .let { completable: Completable ->
                scheduler?.let { scheduler: Scheduler ->
                    completable
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                } ?: completable
            }
            .doOnDispose { disposeTask(taskTag, onDisposed) }
            .subscribe({ onSuccess.invoke() }, onError)
        // Runs after subscribing, so a source that completes synchronously calls onSuccess before
        // onStarted.
        onStarted.invoke()
    }

    protected fun <T : Any> executeSingleTask(
        single: Single<T>,
        taskTag: String = "single_exclusive_task_tag",
        scheduler: Scheduler? = null,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit = { throw InvalidStateException(it) },
        onPreviousCancelled: () -> Unit = {},
        onStarted: () -> Unit = {},
        onDisposed: () -> Unit = {}
    ) {
        runningTasks[taskTag]?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
                onPreviousCancelled()
            }
        }
        // Same flow as executeCompletableTask, but onSuccess receives the emitted value.
        runningTasks[taskTag] = single
            .let { either ->
                scheduler?.let { scheduler: Scheduler ->
                    either
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                } ?: either
            }
            .doOnDispose { disposeSingleTask(taskTag, onDisposed) }
            .subscribe({ value: T -> onSuccess.invoke(value) }, onError)
        onStarted.invoke()
    }

    /**
     * @see executeCompletableTask
     */
    protected fun Completable.executeCompletable(
        taskTag: String = "completable_exclusive_task_tag",
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit = { throw InvalidStateException(it) }
    ) {
        // Uses no scheduler and no lifecycle callbacks; calls sharing the default tag cancel one
        // another.
        executeCompletableTask(this, taskTag = taskTag, onSuccess = onSuccess, onError = onError)
    }

    /**
     * @see executeSingleTask
     */
    protected fun <T : Any> Single<T>.executeSingle(
        taskTag: String = "single_exclusive_task_tag",
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit = { throw InvalidStateException(it) }
    ) {
        executeSingleTask(this, taskTag = taskTag, onSuccess = onSuccess, onError = onError)
    }

    /**
     * Observes any Observable stream and will use a single shared disposable container.
     */
    protected fun <T : Any> Observable<T>.observeStream(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit = { throw InvalidStateException(it) }
    ) {
        // Not tied to a tag: the subscription is never replaced and lasts until onCleared.
        disposables.add(subscribe({ response: T -> onSuccess.invoke(response) }, onError))
    }

    /**
     * Called from doOnDispose, while the task is being disposed or after it was already removed,
     * so the dispose and remove steps may find nothing to do; onTaskDisposed still runs.
     */
    private fun disposeTask(taskTag: String, onTaskDisposed: () -> Unit) {
        runningTasks[taskTag]?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        runningTasks.remove(taskTag)
        onTaskDisposed.invoke()
    }

    private fun disposeSingleTask(taskTag: String, onTaskDisposed: () -> Unit) {
        runningTasks[taskTag]?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        runningTasks.remove(taskTag)
        onTaskDisposed.invoke()
    }

    companion object
}
