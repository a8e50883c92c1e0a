/*
 * Gives view models a navigation event relay, an error snack bar stream merged from child view
 * models, and lifecycle-bound cleanup for Rx subscriptions and coroutines. Each lifecycle call
 * recreates or disposes one CompositeDisposable and is then forwarded to every entry of
 * componentViewModelList.
 */
package app.ui

import androidx.databinding.BaseObservable
import app.launch.Launchable
import app.resources2.mergeWithSources
import app.result.EventRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import com.jakewharton.rxrelay2.PublishRelay

open class BaseViewModel : BaseObservable() {

    private val navigator = EventRelay<Launchable>()

    val navigationEvents: Observable<Launchable>
        get() = navigator

    val navigationEventConsumer: Consumer<Launchable>
        get() = navigator

    val showErrorSnackBarRelay = PublishRelay.create<Pair<String, Boolean>>()

    /**
     * Builds a new stream on every read, joining this model's relay with each child's
     * showErrorSnackBar, which in turn includes that child's children; each pair is a message and
     * a retryable flag.
     */
    val showErrorSnackBar: Observable<Pair<String, Boolean>>
        get() = showErrorSnackBarRelay.mergeWithSources(
            componentViewModelList.map { viewModel -> viewModel.showErrorSnackBar }
        )

    open val componentViewModelList: List<BaseViewModel> = emptyList()

    var aliveDisposables = CompositeDisposable()
    var foregroundDisposables = CompositeDisposable()

    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun execute(dispatcher: CoroutineDispatcher, block: suspend () -> Unit) {
        // Blocks share the SupervisorJob scope, so one failing block does not cancel the others,
        // and onDestroyView cancels any still running.
        viewModelScope.launch(dispatcher) { block() }
    }

    fun Disposable.disposeOnDestroy() =
        aliveDisposables.add(this)

    fun Disposable.disposeOnPause() =
        foregroundDisposables.add(this)

    /**
     * JvmName keeps this from clashing with the extension of the same name, which compiles to the
     * same JVM signature.
     */
    @JvmName("disposeOnDestroyOf")
    fun disposeOnDestroy(disposable: Disposable) = aliveDisposables.add(disposable)

    @JvmName("disposeOnPauseOf")
    fun disposeOnPause(disposable: Disposable) = foregroundDisposables.add(disposable)

    open fun onDestroyView() {
        // A disposed CompositeDisposable disposes whatever is added later, so onViewCreated must
        // swap in a new one before registrations work again.
        aliveDisposables.dispose()
        componentViewModelList.forEach { viewModel ->
            viewModel.onDestroyView()
        }
        // Only the running blocks are cancelled: the scope stays usable, so blocks passed to
        // execute after this still run.
        viewModelScope.coroutineContext.cancelChildren()
    }

    open fun onViewCreated() {
        aliveDisposables = CompositeDisposable()
        componentViewModelList.forEach { viewModel ->
            viewModel.onViewCreated()
        }
    }

    open fun onViewResumed() {
        foregroundDisposables = CompositeDisposable()
        componentViewModelList.forEach { viewModel ->
            viewModel.onViewResumed()
        }
    }

    open fun onViewPaused() {
        foregroundDisposables.dispose()
        componentViewModelList.forEach { viewModel ->
            viewModel.onViewPaused()
        }
    }

    fun sendNavigationEvent(navigationEvent: Launchable) {
        navigator.accept(navigationEvent)
    }
}
